/*
 * Exposes the view model's bringToFront as an (Int) -> Unit, passing the index unchanged.
 */
package com.midara.project.pincard.internal.presentation.compose

import com.midara.project.pincard.internal.presentation.viewmodel.ConstructorViewModel

internal class BringToFront(private val viewModel: ConstructorViewModel) : (Int) -> Unit {
    override fun invoke(index: Int) = viewModel.bringToFront(index)
}

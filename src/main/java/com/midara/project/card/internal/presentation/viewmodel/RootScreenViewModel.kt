/*
 * Holds the root ViewState, which starts at SIGNING; openSession sets it to SESSION, and because
 * the flow is public, callers may also write it directly.
 */
package com.midara.project.card.internal.presentation.viewmodel

import androidx.lifecycle.ViewModel
import com.midara.project.card.internal.presentation.ViewState
import kotlinx.coroutines.flow.MutableStateFlow

internal class RootScreenViewModel : ViewModel() {

    val viewState: MutableStateFlow<ViewState> = MutableStateFlow(ViewState.SIGNING)

    fun openSession() {
        viewState.value = ViewState.SESSION
    }
}

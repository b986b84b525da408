/*
 * Screen entry point that shows the LookConstructor composable.
 */
package com.midara.project.card.internal.presentation.screens

import androidx.compose.runtime.Composable
import com.midara.project.pincard.internal.presentation.compose.LookConstructor

@Composable
internal fun LookConstructorScreen(onClick : () -> Unit = {}) {
    LookConstructor()
}

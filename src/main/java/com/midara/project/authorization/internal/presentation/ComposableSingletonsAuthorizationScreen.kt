package com.midara.project.authorization.internal.presentation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Holds a composable lambda used by the authorization screen.
 */
object ComposableSingletonsAuthorizationScreen {
    /**
     * Held in an object, so the same lambda instance is reused every time it is read.
     */
    internal val emailCodeLabel: @Composable () -> Unit = @Composable {
        Text(text = "Код из письма")
    }
}

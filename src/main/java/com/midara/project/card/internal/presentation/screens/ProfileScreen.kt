/*
 * Shows the profile module's ProfileScreen and passes the sign-out callback on to it unchanged.
 */
package com.midara.project.card.internal.presentation.screens

import androidx.compose.runtime.Composable

@Composable
internal fun ProfileScreen(onSignedOut : () -> Unit = {}) {
    com.midara.project.profile.presentation.ProfileScreen(onSignedOut)
}

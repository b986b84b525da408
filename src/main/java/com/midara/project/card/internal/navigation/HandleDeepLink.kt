/*
 * Watches the shared link flow while it is composed and opens Debug when that link arrives,
 * clearing it first so it is acted on only once.
 */
package com.midara.project.card.internal.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavHostController
import com.midara.project.card.internal.deeplink.DeepLink
import com.midara.project.card.internal.deeplink.deepLinkManager

/**
 * Opens the top-level destinations that links name (Debug). A shared look is left for MainScreen,
 * which opens it once Main is shown.
 */
@Composable
fun HandleDeepLink(navController: NavHostController) {
    val deepLink by deepLinkManager.deepLinkFlow.collectAsState()
    // Keyed on the link, so the effect reruns for each new value; the null set by clearing reruns
    // it with nothing to do.
    LaunchedEffect(deepLink) {
        if (deepLink == DeepLink.Debug) {
            deepLinkManager.clearDeepLink()
            // launchSingleTop stops a repeated Debug link from stacking a second copy.
            navController.navigate(AppScreens.Debug) { launchSingleTop = true }
        }
    }
}

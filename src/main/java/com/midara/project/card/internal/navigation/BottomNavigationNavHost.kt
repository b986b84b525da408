/*
 * Shows the bottom-navigation destinations in a NavHost that starts at the wardrobe screen. The
 * shop route forwards to the wardrobe, the profile route shows the profile screen with the
 * sign-out callback, and the wardrobe graph receives the scroll-to-top events. A separate effect
 * opens look details when a look deep link arrives.
 */
package com.midara.project.card.internal.navigation

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.midara.project.card.internal.deeplink.DeepLink
import com.midara.project.card.internal.presentation.screens.ProfileScreen
import com.midara.project.pincard.internal.presentation.navigation.WardrobeNavScreens
import com.midara.project.pincard.internal.presentation.navigation.wardrobeNavGraph
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

@Suppress("LongParameterList")
@Composable
fun BottomNavigationNavHost(
    navController: NavHostController,
    deepLink: DeepLink? = null,
    onSignedOut: () -> Unit = {},
    scrollToTopEvents: Flow<Unit> = emptyFlow(),
    modifier: Modifier = Modifier,
) {
    NavHost(
        navController = navController,
        startDestination = WardrobeNavScreens.Wardrobe,
        modifier = modifier.fillMaxSize(),
    ) {
        // The shop destination immediately redirects to the wardrobe.
        composable<BottomNavigationScreens.Shop> {
            // Keyed on Unit, so the redirect runs once each time this destination enters
            // composition, not on every recomposition.
            LaunchedEffect(Unit) {
                navController.navigate(WardrobeNavScreens.Wardrobe) {
                    // Popping Shop inclusively keeps back presses from landing on the redirecting
                    // entry again.
                    popUpTo(BottomNavigationScreens.Shop()) {
                        inclusive = true
                    }
                    // Reuses a wardrobe entry already on top instead of stacking a copy, and
                    // restores its saved state.
                    launchSingleTop = true
                    restoreState = true
                }
            }
        }
        composable<BottomNavigationScreens.Profile> {
            ProfileScreen(onSignedOut)
        }
        wardrobeNavGraph(navController, scrollToTopEvents)
    }
    // Runs again whenever a different deepLink value arrives.
    LaunchedEffect(deepLink) {
        // Navigates only when the back stack holds at most two entries.
        if (deepLink is DeepLink.Look && navController.currentBackStack.value.size <= 2) {
            navController.navigate(WardrobeNavScreens.LookDetails(shareToken = deepLink.shareToken))
        }
    }
}

package com.midara.project.card.internal.navigation

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.midara.project.card.internal.presentation.screens.MainScreen
import com.midara.project.storage.SessionManager
import com.midara.project.storage.TokenStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.compose.koinInject

@Composable
fun AppNavHost(navController: NavHostController, modifier: Modifier = Modifier) {
    val storage: TokenStorage = koinInject()
    val sessionManager: SessionManager = koinInject()

    // Logic to determine start destination
    val startDest = if (storage.getAccessToken().isNullOrEmpty()) {
        AppScreens.Authorization
    } else {
        AppScreens.Main
    }

    // Handle Session Expiration
    LaunchedEffect(Unit) {
        // Collects while this composable stays in composition. Each expiry event opens
        // Authorization with the whole back stack cleared, so Back cannot return to Main. The event
        // may be sent from a network thread (the profile call runs on IO); navigation stays on main.
        withContext(Dispatchers.Main.immediate) {
            sessionManager.sessionExpiredEvent.collect {
                navController.navigate(AppScreens.Authorization) {
                    // Clear entire backstack
                    popUpTo(0) { inclusive = true }
                    // Stops a repeated expiry event from stacking a second Authorization entry.
                    launchSingleTop = true
                }
            }
        }
    }
    
    HandleDeepLink(navController)

    NavHost(
        navController = navController,
        startDestination = startDest,
        modifier = modifier.fillMaxSize()
    ) {
        composable<AppScreens.Authorization> {
            com.midara.project.authorization.internal.presentation.AuthorizationScreen(
                openSession = {
                    navController.navigate(AppScreens.Main) {
                        // Removing Authorization from the stack makes Back on Main leave the app
                        // instead of reopening the login screen.
                        popUpTo(AppScreens.Authorization) { inclusive = true }
                        launchSingleTop = true
                    }
                }
            )
        }
        composable<AppScreens.Main> {
            MainScreen(navController)
        }

        composable<AppScreens.Debug> {
            com.midara.project.card.internal.presentation.screens.DebugScreen(
                onBack = { navController.popBackStack() }
            )
        }
    }
}

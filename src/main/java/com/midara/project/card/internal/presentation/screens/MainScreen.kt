/*
 * Hosts the tabbed main area: a nested nav controller drives BottomNavigationNavHost, and a tab
 * island is drawn over it unless the current route is a detail-style screen. A deep link from the
 * shared manager is copied into local state and then cleared, so the NavHost keeps getting it
 * after the manager's flow goes back to null. A tab click either navigates with saved and restored
 * per-tab state or, on a repeat Wardrobe click while the wardrobe screen shows, sends a
 * scroll-to-top event. Signing out goes through the parent controller instead.
 */
package com.midara.project.card.internal.presentation.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.midara.project.card.internal.navigation.AppScreens
import com.midara.project.card.internal.navigation.BottomNavigationNavHost
import com.midara.project.card.internal.navigation.BottomNavigationScreens
import com.midara.project.designsystem.components.ClothisNavIsland
import com.midara.project.designsystem.components.NavTab
import com.midara.project.designsystem.theme.ClothisTheme
import com.midara.project.pincard.internal.presentation.navigation.WardrobeNavScreens
import kotlinx.coroutines.flow.MutableSharedFlow

@Composable
fun MainScreen(
    parentNavController: NavHostController,
) {
    // Tab routes live on this nested controller, separate from parentNavController, which only
    // handles leaving the main area.
    val navController = rememberNavController()
    val deepLinkManager = com.midara.project.card.internal.deeplink.deepLinkManager
    val currentDeepLink by deepLinkManager.deepLinkFlow.collectAsState()
    
    // Запоминаем текущий DeepLink для передачи в NavHost
    var memoizedDeepLink by remember { mutableStateOf(currentDeepLink) }
    
    // Текущая выбранная вкладка
    var selectedTab by remember { mutableStateOf(NavTab.Wardrobe) }
    
    // Флоу для сброса скролла при повторном клике на текущую вкладку
    val resetScrollFlow = remember { MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1) }

    val colors = ClothisTheme.colors

    // Определяем, на каком экране находимся
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // Before any entry exists this is empty, so none of the detail names below match and the bar
    // stays visible. The match is a substring test on the route string, so any route containing
    // "LookDetails" also hides the bar.
    val currentRoute = navBackStackEntry?.destination?.route ?: ""
    
    // Условие для отображения нижней навигации (скрываем на детальных экранах)
    val showBottomNav = listOf("ClothingDetail", "LookDetails", "LookConstructor", "TinderOutfit")
        .none { currentRoute.contains(it) }

    // Clearing consumes the link once. The effect reruns for every new non-null value, which is
    // kept for the NavHost.
    LaunchedEffect(currentDeepLink) {
        if (currentDeepLink != null) {
            // This state is never reset to null, so after clearDeepLink the NavHost still receives
            // the last link rather than losing it on the next recomposition.
            memoizedDeepLink = currentDeepLink
            deepLinkManager.clearDeepLink()
        }
    }
    
    // Keyed on parentNavController so the same lambda instance is passed down until that
    // controller changes.
    val onSignedOut = remember(parentNavController) {
        {
            parentNavController.navigate(AppScreens.Authorization) {
                // Removing Main inclusively means Back on the authorization screen cannot return
                // into the signed-in tabs.
                popUpTo(AppScreens.Main) { inclusive = true }
                launchSingleTop = true
            }
            Unit
        }
    }
    
    // Later children draw on top, so the nav row overlays the NavHost content rather than taking
    // layout space from it.
    Box(
        modifier = Modifier.fillMaxSize().background(colors.canvas),
        contentAlignment = Alignment.TopStart,
    ) {
        BottomNavigationNavHost(
            navController = navController,
            deepLink = memoizedDeepLink,
            onSignedOut = onSignedOut,
            scrollToTopEvents = resetScrollFlow,
            modifier = Modifier.fillMaxSize()
        )
        
        if (showBottomNav) {
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding()
                    .padding(bottom = ClothisTheme.dimens.navIslandBottomGap),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AnimatedVisibility(
                    visible = SHOW_FILTERS_AND_SEARCH,
                    enter = fadeIn(animationSpec = androidx.compose.animation.core.tween(200), initialAlpha = 0f),
                    exit = fadeOut(animationSpec = androidx.compose.animation.core.tween(200), targetAlpha = 0f)
                ) {
                }

                // navBackStackEntry and selectedTab are delegated state, so the remembered lambda
                // reads their values at click time, not at creation.
                val onTabSelected: (NavTab) -> Unit = remember(resetScrollFlow, navController) {
                    { tab: NavTab ->
                        // Проверяем, активен ли сейчас экран гардероба
                        val isWardrobeActive = navBackStackEntry?.destination?.hasRoute<WardrobeNavScreens.Wardrobe>() == true

                        // Only a second Wardrobe tap while the Wardrobe route is on top counts as
                        // a repeat. If Wardrobe is selected but another route is on top, the click
                        // navigates instead.
                        if (tab == NavTab.Wardrobe && tab == selectedTab && isWardrobeActive) {
                            // With replay 0 and one extra buffer slot, this never suspends. An
                            // event sent while nobody collects is not replayed to later
                            // collectors.
                            resetScrollFlow.tryEmit(Unit)
                        } else {
                            selectedTab = tab
                            val screen = when (tab) {
                                // The Wardrobe tab is routed to the Shop destination, not to a
                                // Wardrobe route.
                                NavTab.Wardrobe -> BottomNavigationScreens.Shop()
                                NavTab.Profile -> BottomNavigationScreens.Profile()
                            }
                            navController.navigate(screen) {
                                // Popping to the start destination with saveState keeps one stack
                                // per tab. launchSingleTop avoids a duplicate top entry, and
                                // restoreState brings back the stack saved for the chosen tab.
                                popUpTo(navController.graph.startDestinationId) { saveState = true }
                                launchSingleTop = true
                                restoreState = true
                            }
                        }
                    }
                }

                ClothisNavIsland(
                    selectedTab = selectedTab,
                    onTabSelected = onTabSelected,
                    Modifier,
                    false
                )

                AnimatedVisibility(
                    visible = SHOW_FILTERS_AND_SEARCH,
                    enter = fadeIn(animationSpec = androidx.compose.animation.core.tween(200), initialAlpha = 0f),
                    exit = fadeOut(animationSpec = androidx.compose.animation.core.tween(200), targetAlpha = 0f)
                ) {
                }
            }
        }
    }
}

/**
 * Флаг для скрытия элементов фильтрации и поиска.
 */
private const val SHOW_FILTERS_AND_SEARCH = false

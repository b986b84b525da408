/*
 * Registers the wardrobe screens on a navigation graph and wires each screen's callbacks to
 * navController moves. It uses typed route objects whose arguments are read back with toRoute.
 * Clothing detail can receive the whole item as JSON in its route, so it has the item at hand from
 * the start. openClotheFromLook chooses between popping back and pushing a new detail screen.
 * scrollToTopEvents is passed only to the main wardrobe screen.
 */
package com.midara.project.pincard.internal.presentation.navigation

import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute

import com.midara.project.pincard.internal.data.model.Clothe
import com.midara.project.pincard.internal.presentation.WardrobeMainScreen
import com.midara.project.pincard.internal.presentation.compose.ClothingDetailScreen
import com.midara.project.pincard.internal.presentation.compose.LookConstructor
import com.midara.project.pincard.internal.presentation.compose.LookDetailsScreen
import com.midara.project.pincard.internal.presentation.compose.TinderOutfitScreen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.serialization.json.Json

fun NavGraphBuilder.wardrobeNavGraph(
    navController: NavHostController,
    scrollToTopEvents: Flow<Unit> = emptyFlow()
) {

    composable<WardrobeNavScreens.Wardrobe> {
        WardrobeMainScreen(
            onCreateLook = { navController.navigate(WardrobeNavScreens.LookConstructor) },
            onOpenLook = { lookId -> navController.navigate(WardrobeNavScreens.LookDetails(lookId)) },
            onSwipeOutfits = { navController.navigate(WardrobeNavScreens.TinderOutfit) },
            onOpenClothing = { id -> navController.navigate(WardrobeNavScreens.ClothingDetail(id)) },
            scrollToTopEvents = scrollToTopEvents,
        )
    }

    composable<WardrobeNavScreens.LookConstructor> {
        LookConstructor(
            onDismiss = { navController.popBackStack() },
            onLookCreated = {
                navController.navigate(WardrobeNavScreens.Wardrobe) {
                    // Removes the constructor from the back stack once a look is created, so Back
                    // from the wardrobe does not reopen the finished constructor.
                    popUpTo(WardrobeNavScreens.LookConstructor) { inclusive = true }
                }
            },
        )
    }

    composable<WardrobeNavScreens.LookDetails> { backStackEntry ->
        val args = backStackEntry.toRoute<WardrobeNavScreens.LookDetails>()
        LookDetailsScreen(
            lookId = args.lookId,
            shareToken = args.shareToken,
            onBack = { navController.popBackStack() },
            onOpenClothing = { clothe -> openClotheFromLook(navController, clothe) },
        )
    }

    composable<WardrobeNavScreens.TinderOutfit> {
        TinderOutfitScreen(
            onBack = { navController.popBackStack() },
        )
    }

    composable<WardrobeNavScreens.ClothingDetail> { backStackEntry ->
        val args = backStackEntry.toRoute<WardrobeNavScreens.ClothingDetail>()
        // A missing or undecodable JSON argument gives null instead of a crash, and the screen
        // then has only clotheId to go on.
        val fromLook = args.clotheJson?.let { json ->
            runCatching { Json.decodeFromString(Clothe.serializer(), json) }.getOrNull()
        }
        ClothingDetailScreen(
            clotheId = args.clotheId,
            initialClothe = fromLook,
            onBack = { navController.popBackStack() },
            onOpenLook = { lookId -> navController.navigate(WardrobeNavScreens.LookDetails(lookId)) },
        )
    }
}

private fun openClotheFromLook(navController: NavHostController, clothe: Clothe) {
    val previousEntry = navController.previousBackStackEntry
    val previousId = previousEntry?.takeIf {
        it.destination.hasRoute<WardrobeNavScreens.ClothingDetail>()
    }?.toRoute<WardrobeNavScreens.ClothingDetail>()?.clotheId
    // If the entry below is already the detail screen of this same item, popping returns to it
    // instead of stacking a duplicate. For example, detail of item 7, then a look, then a tap on
    // item 7 pops back. A null id never matches.
    if (clothe.id != null && previousId == clothe.id) {
        navController.popBackStack()
    } else {
        // A null id is sent as 0, while the JSON still carries the full item.
        navController.navigate(
            WardrobeNavScreens.ClothingDetail(
                clotheId = clothe.id ?: 0,
                clotheJson = Json.encodeToString(Clothe.serializer(), clothe),
            )
        )
    }
}

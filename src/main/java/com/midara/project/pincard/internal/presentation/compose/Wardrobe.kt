/*
 * Shows the wardrobe page: a two-column staggered grid of the user's clothes, topped by a
 * full-width row with the add and swipe buttons, with the anchor hook sheet laid over the bottom.
 * The clothes and the sheet's state come from the view model's state flows. A picked gallery image
 * goes to viewModel.addClothe, and each look id that draftsReady emits is passed on to onOpenLook.
 * The grid uses pageContentPadding, which the looks page shares, so it stays clear of the system
 * bars, the page switcher and the nav island.
 */
package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.midara.project.designsystem.components.ClothisGhostButton
import com.midara.project.designsystem.theme.ClothisTheme
import com.midara.project.pincard.external.rememberGalleryManager
import com.midara.project.pincard.internal.external.rememberShareManager
import com.midara.project.pincard.internal.resolveImageUrl
import com.midara.project.pincard.internal.presentation.viewmodel.WardrobeViewModel

/**
 * The clothes page: "Добавить вещь" picks a photo and uploads it, [onSwipeOutfits] opens the outfit
 * swiper, a clothe opens through [onItemClick], and the anchor hook sheet rises after an upload; the
 * look it picks opens through [onOpenLook].
 */
@Composable
fun Wardrobe(
    viewModel: WardrobeViewModel,
    gridState: LazyStaggeredGridState,
    onSwipeOutfits: () -> Unit,
    onItemClick: (itemId: Int) -> Unit,
    onOpenLook: (lookId: Int) -> Unit,
) {
    val clothes by viewModel.clothes.collectAsState()
    val anchorHookState by viewModel.anchorHookState.collectAsState()
    // The gallery callback hands each picked image straight to addClothe, so the new clothe only
    // shows once the view model's clothes flow changes.
    val gallery = rememberGalleryManager { image -> viewModel.addClothe(image) }
    val shareManager = rememberShareManager()
    val dimens = ClothisTheme.dimens
    // The collector below lives as long as the view model key, so it reads onOpenLook through this
    // updated state; a new lambda from the caller is then used without restarting the collection.
    val currentOnOpenLook by rememberUpdatedState(onOpenLook)

    // Keyed on viewModel, so the collection restarts only when the view model changes, and it is
    // cancelled when Wardrobe leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.draftsReady.collect { lookId -> currentOnOpenLook(lookId) }
    }

    // The Box lets the anchor hook sheet overlay the grid, aligned to the bottom edge, instead of
    // taking a row in it.
    Box(Modifier.fillMaxSize()) {
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(2),
            state = gridState,
            modifier = Modifier.fillMaxSize(),
            contentPadding = pageContentPadding(),
            horizontalArrangement = Arrangement.spacedBy(dimens.spaceSm),
            verticalItemSpacing = dimens.spaceSm,
        ) {
            // FullLine spans both columns, so the button row sits above the staggered columns
            // instead of filling one cell.
            item(span = StaggeredGridItemSpan.FullLine) {
                // Both buttons take weight 1f, so they split the row's width evenly with a spaceSm
                // gap between them.
                Row(horizontalArrangement = Arrangement.spacedBy(dimens.spaceSm)) {
                    Button(
                        onClick = gallery::launch,
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(dimens.radiusButton),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFF0EEE9)),
                        content = ComposableSingletonsWardrobeKt.addClotheLabel,
                    )
                    ClothisGhostButton(text = "Листать образы", onClick = onSwipeOutfits, modifier = Modifier.weight(1f))
                }
            }
            // The clothes list is shown in order. A clothe with a null id ignores taps, because
            // its onClick only forwards a non-null id to onItemClick.
            items(clothes) { clothe ->
                ClotheCard(
                    clothe = clothe,
                    onClick = { clothe.id?.let(onItemClick) },
                    // A clothe is shared by its store link, or else by its photo.
                    onShare = { shareManager.shareText(clothe.storeUrl ?: clothe.imageUrl.resolveImageUrl(), clothe.name) },
                    onDelete = { viewModel.deleteClothe(clothe) },
                )
            }
        }

        // The sheet is always composed; whether it shows anything depends on anchorHookState. Its
        // two actions go straight to the view model.
        AnchorHookSheet(
            state = anchorHookState,
            onGenerateDrafts = viewModel::generateDrafts,
            onDismiss = viewModel::dismissAnchorHook,
            modifier = Modifier.align(Alignment.BottomCenter),
        )
    }
}

/**
 * The padding of the clothes and looks pages: their first row starts below the status bar and the
 * page switcher, which shows over the top while the pages are swiped, and the last ends above the
 * nav island.
 */
@Composable
internal fun pageContentPadding(): PaddingValues {
    // The insets are read during composition, so the padding follows changes in the status and
    // navigation bars.
    val dimens = ClothisTheme.dimens
    // Top padding = status bar + touchTargetMin + spaceLg. For example, a 24 dp status bar, a 48
    // dp touchTargetMin and a 16 dp spaceLg put the first row 88 dp down.
    return PaddingValues(
        start = dimens.screenHorizontalPadding,
        end = dimens.screenHorizontalPadding,
        top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + dimens.touchTargetMin + dimens.spaceLg,
        bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() +
            dimens.navIslandHeight + dimens.navIslandBottomGap,
    )
}

/*
 * Draws the two image cards of the wardrobe pages. The clothe card takes its height from its
 * photo, and the look card has a fixed 3:4 shape; both load their image asynchronously from the
 * key resolved by resolveImageUrl. Each card keeps its own menuOpen flag. A long press sets the
 * flag and CardMenu clears it, so each card has its own share and delete menu, and that menu
 * exists only while the card is composed.
 */
package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil3.compose.SubcomposeAsyncImage
import com.midara.project.designsystem.theme.ClothisTheme
import com.midara.project.pincard.internal.data.model.Clothe
import com.midara.project.pincard.internal.resolveImageUrl

/** Portrait cards for looks: width to height. */
private const val LOOK_CARD_RATIO = 3f / 4f

/**
 * A clothe of the staggered wardrobe grid, as tall as its photo (at least 160 dp, so one that
 * fails to load can still be reached); a long press offers share and delete.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ClotheCard(
    clothe: Clothe,
    onClick: () -> Unit,
    onShare: () -> Unit,
    onDelete: () -> Unit,
) {
    // The flag is held in the card's own composition, so it is lost when the card leaves
    // composition, for example when it scrolls out of the lazy grid.
    var menuOpen by remember { mutableStateOf(false) }
    // The Box stacks the menu with the image, so the DropdownMenu opens anchored to this card.
    Box {
        // FillWidth scales the photo to the card's width and lets its height follow the photo's
        // proportions, which gives the grid its uneven rows. The modifier order matters: clip
        // comes before background, so the fill and the click area are both rounded.
        SubcomposeAsyncImage(
            model = clothe.imageUrl.resolveImageUrl(),
            contentDescription = clothe.name,
            loading = ComposableSingletonsWardrobeCardsKt.clotheCardLoading,
            contentScale = ContentScale.FillWidth,
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 160.dp)
                .clip(RoundedCornerShape(20))
                .background(ClothisTheme.colors.surfaceElevated)
                .combinedClickable(onClick = onClick, onLongClick = { menuOpen = true }),
        )
        // The menu gets the card's own share and delete callbacks; closing it only resets
        // menuOpen.
        CardMenu(
            expanded = menuOpen,
            onClose = { menuOpen = false },
            onShare = onShare,
            onDelete = onDelete,
            shareLabel = ComposableSingletonsWardrobeCardsKt.clotheShareLabel,
            deleteLabel = ComposableSingletonsWardrobeCardsKt.clotheDeleteLabel,
        )
    }
}

/**
 * A look's picture in a portrait card that opens the look; with [showActions], a long press offers
 * share and delete.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LookCard(
    imageKey: String,
    onOpenLook: () -> Unit,
    showActions: Boolean = true,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    onShare: () -> Unit = {},
    onDelete: () -> Unit = {},
) {
    // The same per-card flag as in ClotheCard. It can only become true when showActions is set.
    var menuOpen by remember { mutableStateOf(false) }
    Box(modifier) {
        // Crop with aspectRatio(LOOK_CARD_RATIO) makes every look card 3:4 whatever the image is.
        // For example, a 160 dp wide card is about 213 dp tall, and the overflow is cropped. With
        // showActions false, a long press sets menuOpen to false, so the menu never opens.
        SubcomposeAsyncImage(
            model = imageKey.resolveImageUrl(),
            contentDescription = contentDescription,
            loading = ComposableSingletonsWardrobeCardsKt.lookCardLoading,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(LOOK_CARD_RATIO)
                .clip(RoundedCornerShape(20))
                .background(ClothisTheme.colors.surfaceElevated)
                .combinedClickable(onClick = onOpenLook, onLongClick = { menuOpen = showActions }),
        )
        // When showActions is false, the default no-op share and delete are passed, but the menu
        // cannot open to use them.
        CardMenu(
            expanded = menuOpen,
            onClose = { menuOpen = false },
            onShare = onShare,
            onDelete = onDelete,
            shareLabel = ComposableSingletonsWardrobeCardsKt.lookShareLabel,
            deleteLabel = ComposableSingletonsWardrobeCardsKt.lookDeleteLabel,
        )
    }
}

/**
 * The share and delete menu for both cards. Each item calls onClose before its action, so the menu
 * is already closing when, for example, onDelete removes the card.
 */
@Composable
private fun CardMenu(
    expanded: Boolean,
    onClose: () -> Unit,
    onShare: () -> Unit,
    onDelete: () -> Unit,
    shareLabel: @Composable RowScope.() -> Unit,
    deleteLabel: @Composable RowScope.() -> Unit,
) {
    // Tapping outside or pressing back calls only onClose and runs no action.
    DropdownMenu(expanded = expanded, onDismissRequest = onClose) {
        DropdownMenuItem(onClick = { onClose(); onShare() }, content = shareLabel)
        DropdownMenuItem(onClick = { onClose(); onDelete() }, content = deleteLabel)
    }
}

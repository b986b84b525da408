/*
 * Hosts two pages in a horizontal pager, page 0 showing Wardrobe and page 1 showing Looks, each
 * backed by its own Koin view model and grid state. The grid states and pager state are created
 * here and shared with ScrollActivePageToTopEffect, which consumes scrollToTopEvents. A segmented
 * control floats over the pager, driven by a visibility flag that reacts to pager movement.
 * Tapping a segment animates the pager to that page, and the resulting movement keeps the control
 * on screen.
 */
package com.midara.project.pincard.internal.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.midara.project.designsystem.components.WardrobeSegmentedControl
import com.midara.project.designsystem.theme.ClothisTheme
import com.midara.project.pincard.internal.presentation.compose.Looks
import com.midara.project.pincard.internal.presentation.compose.ScrollActivePageToTopEffect
import com.midara.project.pincard.internal.presentation.compose.Wardrobe
import com.midara.project.pincard.internal.presentation.viewmodel.LooksViewModel
import com.midara.project.pincard.internal.presentation.viewmodel.WardrobeViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import kotlin.math.abs

/**
 * Every parameter has a default, so the screen can be called with no arguments; scrollToTopEvents
 * then never emits.
 */
@Composable
fun WardrobeMainScreen(
    onCreateLook: () -> Unit = {},
    onOpenLook: (lookId: Int) -> Unit = {},
    onSwipeOutfits: () -> Unit = {},
    onOpenClothing: (itemId: Int) -> Unit = {},
    scrollToTopEvents: Flow<Unit> = emptyFlow(),
) {
    val looksViewModel = koinViewModel<LooksViewModel>()
    val wardrobeViewModel = koinViewModel<WardrobeViewModel>()
    // The page count of 2 must match the two branches of the pager content and the two segment
    // labels.
    val pagerState = rememberPagerState { 2 }
    // Both grid states live at this level, not inside the pages, so they outlive a page leaving
    // composition and stay reachable by the scroll-to-top effect.
    val wardrobeGridState = rememberLazyStaggeredGridState()
    val looksGridState = rememberLazyGridState()
    val scope = rememberCoroutineScope()
    val colors = ClothisTheme.colors

    // The control starts hidden, so it appears only after the first swipe.
    var pillVisible by remember { mutableStateOf(false) }

    // Show the page switcher while the pager is being swiped; hide it 3 s after the swipe settles.
    LaunchedEffect(pagerState) {
        // The offset fraction ranges from -0.5 to 0.5, so movement beyond 2% of the page width
        // counts as dragging. snapshotFlow re-emits only when the Boolean flips, and collectLatest
        // cancels a pending delay when dragging resumes. For example, if a swipe settles and
        // another starts 1 s later, the hide timer is dropped and restarts from 3 s at the next
        // settle.
        snapshotFlow { abs(pagerState.currentPageOffsetFraction) > 0.02f }
            .collectLatest { dragging ->
                if (dragging) {
                    pillVisible = true
                } else if (pillVisible) {
                    delay(3000)
                    pillVisible = false
                }
            }
    }

    ScrollActivePageToTopEffect(
        events = scrollToTopEvents,
        pagerState = pagerState,
        wardrobeGridState = wardrobeGridState,
        looksGridState = looksGridState,
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.canvas),
    ) {
        // Page index 0 maps to Wardrobe and any other index maps to Looks.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
        ) { page ->
            if (page == 0) {
                Wardrobe(
                    viewModel = wardrobeViewModel,
                    gridState = wardrobeGridState,
                    onSwipeOutfits = onSwipeOutfits,
                    onItemClick = onOpenClothing,
                    onOpenLook = onOpenLook,
                )
            } else {
                Looks(
                    viewModel = looksViewModel,
                    gridState = looksGridState,
                    onCreateLook = onCreateLook,
                    onOpenLook = onOpenLook,
                )
            }
        }

        // The control is declared after the pager inside the Box, so it draws on top. It fades and
        // scales in from 0.88 over 300 ms and leaves over a shorter 220 ms.
        AnimatedVisibility(
            visible = pillVisible,
            enter = fadeIn(tween(300, easing = FastOutSlowInEasing)) +
                scaleIn(tween(300, easing = FastOutSlowInEasing), initialScale = 0.88f),
            exit = fadeOut(tween(220, easing = FastOutLinearInEasing)) +
                scaleOut(tween(220, easing = FastOutLinearInEasing), targetScale = 0.88f),
            modifier = Modifier
                .align(Alignment.TopCenter)
                .statusBarsPadding()
                .padding(top = 8.dp),
        ) {
            // The labels follow page order. selectedIndex tracks currentPage, which switches once
            // a swipe passes the halfway point. animateScrollToPage suspends, so it runs in the
            // remembered scope, and its own movement restarts the hide timer.
            WardrobeSegmentedControl(
                labels = listOf("Вещи", "Образы"),
                selectedIndex = pagerState.currentPage,
                onSelect = { index ->
                    scope.launch { pagerState.animateScrollToPage(index) }
                },
            )
        }
    }
}

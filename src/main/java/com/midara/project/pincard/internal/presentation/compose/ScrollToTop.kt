/*
 * Scrolls grids back to the top and wires an event flow to scroll whichever pager page is showing.
 * Page 0 maps to the staggered wardrobe grid and every other page to the looks grid.
 */
package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * From index 31 upward (e.g. 120), the grid snaps to item 10 first, then animates only ten items'
 * worth.
 */
const val FAR_SCROLL_THRESHOLD_INDEX = 30
const val FAR_SCROLL_JUMP_INDEX = 10

suspend fun LazyGridState.scrollToTop() {
    if (firstVisibleItemIndex == 0 && firstVisibleItemScrollOffset == 0) return
    // Jump near the top first so the animated part stays short.
    if (firstVisibleItemIndex > FAR_SCROLL_THRESHOLD_INDEX) {
        scrollToItem(FAR_SCROLL_JUMP_INDEX)
    }
    animateScrollToItem(0)
}

suspend fun LazyStaggeredGridState.scrollToTop() {
    if (firstVisibleItemIndex == 0 && firstVisibleItemScrollOffset == 0) return
    // Jump near the top first so the animated part stays short.
    if (firstVisibleItemIndex > FAR_SCROLL_THRESHOLD_INDEX) {
        scrollToItem(FAR_SCROLL_JUMP_INDEX)
    }
    animateScrollToItem(0)
}

@Composable
fun ScrollActivePageToTopEffect(
    events: Flow<Unit>,
    pagerState: PagerState,
    wardrobeGridState: LazyStaggeredGridState,
    looksGridState: LazyGridState,
) {
    // Keyed on the flow, so passing a new flow instance restarts collection.
    LaunchedEffect(events) {
        // A new event cancels any scroll still animating and starts over.
        events.collectLatest {
            if (pagerState.currentPage == 0) {
                wardrobeGridState.scrollToTop()
            } else {
                looksGridState.scrollToTop()
            }
        }
    }
}

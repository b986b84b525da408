/*
 * Adapts a span function that takes a clothe into the index-based form a lazy grid expects. It
 * passes the span scope through unchanged and reads items[index] on each call.
 */
package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.midara.project.pincard.internal.data.model.Clothe

internal inline fun ItemSpanAt(crossinline span: (LazyGridItemSpanScope, Clothe) -> GridItemSpan, items: List<Clothe>): (LazyGridItemSpanScope, Int) -> GridItemSpan =
    { scope: LazyGridItemSpanScope, index: Int -> span(scope, items[index]) }

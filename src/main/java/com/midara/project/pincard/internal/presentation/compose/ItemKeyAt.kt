/*
 * Turns a per-clothe key function into an index-based one over items, which must cover every
 * index.
 */
package com.midara.project.pincard.internal.presentation.compose

import com.midara.project.pincard.internal.data.model.Clothe

internal inline fun ItemKeyAt(crossinline key: (Clothe) -> Any, items: List<Clothe>): (Int) -> Any =
    { index: Int -> key(items[index]) }

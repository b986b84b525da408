/*
 * Adapts a per-clothe content-type function into the index-based form, reading items on each call.
 */
package com.midara.project.pincard.internal.presentation.compose

import com.midara.project.pincard.internal.data.model.Clothe

internal inline fun ItemContentTypeAt(crossinline contentType: (Clothe) -> Any?, items: List<Clothe>): (Int) -> Any? =
    { index: Int -> contentType(items[index]) }

/*
 * Maps a grid index to a content type by applying contentType to the item at that index.
 */
package com.midara.project.pincard.internal.presentation.compose

class ClothesListItemsContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items.get(index))
}

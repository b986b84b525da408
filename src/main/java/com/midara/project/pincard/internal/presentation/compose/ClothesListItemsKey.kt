/*
 * Maps a grid index to whatever key derives from the item at that index.
 */
package com.midara.project.pincard.internal.presentation.compose

class ClothesListItemsKey(
    private val key: (item: Any) -> Any,
    private val items: List<Any>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}

/*
 * Renders one grid cell of a look's clothes. It takes the LookItem at the given index and derives
 * three flags by testing the clothe's id against the loading, adding and added id sets. It then
 * hands those flags and the callbacks to ClotheItemCard.
 */
package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import com.midara.project.pincard.internal.data.model.LookItem

class ClothesListItemContent(
    private val items: List<LookItem>,
    private val onFindSimilar: (Int, String) -> Unit,
    private val onAddClothe: (Int) -> Unit,
    private val onNavigateToClotheDetail: (Int) -> Unit,
    private val affiliateLinkLoadingIds: Set<Int>,
    private val addingClotheIds: Set<Int>,
    private val addedClotheIds: Set<Int>,
) {
    @Composable
    fun invoke(
        @Suppress("UNUSED_PARAMETER") scope: LazyGridItemScope,
        index: Int,
    ) {
        // index must lie within items, or this throws.
        val item = items[index]
        val clothe = item.clothe
        // A clothe without an id is never loading, adding or added.
        val isAffiliateLinkLoading = clothe.id?.let { it in affiliateLinkLoadingIds } ?: false
        val isAddingToWardrobe = clothe.id?.let { it in addingClotheIds } ?: false
        val isAddedToWardrobe = clothe.id?.let { it in addedClotheIds } ?: false

        ClotheItemCard(
            item = item,
            isLoadingAffiliateLink = isAffiliateLinkLoading,
            isAdding = isAddingToWardrobe,
            isAdded = isAddedToWardrobe,
            onRequestAffiliateLink = onFindSimilar,
            onAddClothe = onAddClothe,
            onClotheClick = { it.id?.let(onNavigateToClotheDetail) },
        )
    }
}

/*
 * Draws one square, rounded, light-grey grid cell per clothe, showing its image and reporting
 * taps. The class holds the list and the tap callback. Item runs inside a lazy grid's item scope
 * and looks up its clothe by the index the grid passes in.
 */
package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.midara.project.pincard.internal.data.model.Clothe
import com.midara.project.pincard.internal.resolveImageUrl

internal class ClotheGridItem(
    private val items: List<Clothe>,
    private val onClotheClick: (Clothe) -> Unit,
) {

    @Composable
    fun LazyGridItemScope.Item(index: Int) {
        // An index outside items throws, so the grid's item count must match this list.
        val clothe = items[index]

        Box(
            modifier = Modifier
                .aspectRatio(1f)
                .clip(RoundedCornerShape(12.dp))
                .background(Color(0xFFF5F5F5))
                .clickable { onClotheClick(clothe) },
            contentAlignment = Alignment.TopStart,
        ) {
            AsyncImage(
                model = clothe.imageUrl.resolveImageUrl(),
                contentDescription = "",
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

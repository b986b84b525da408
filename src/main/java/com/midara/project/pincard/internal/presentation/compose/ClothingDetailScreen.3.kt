package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.midara.project.designsystem.theme.ClothisTheme
import com.midara.project.pincard.internal.data.model.MissingCategory
import taldeza.features.wardrobe_feature.generated.resources.Res
import taldeza.features.wardrobe_feature.generated.resources.wear_with_look_no_image
import taldeza.features.wardrobe_feature.generated.resources.wear_with_missing_bottom
import taldeza.features.wardrobe_feature.generated.resources.wear_with_missing_shoes
import taldeza.features.wardrobe_feature.generated.resources.wear_with_missing_top
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * A fixed height keeps this placeholder card the same size no matter how long the label is.
 */
private val LOOK_CARD_HEIGHT = 300.dp

/** Карточка образа без изображения: кликабельная плашка с подписью по центру. */
@Composable
private fun LookWithoutImageCard(onClick: () -> Unit) {
    val dimens = ClothisTheme.dimens
    // Order matters: clip comes before background so the fill follows the rounded corners, and
    // before clickable so the press ripple stays inside the shape.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(LOOK_CARD_HEIGHT)
            .clip(RoundedCornerShape(20))
            .background(ClothisTheme.colors.surface)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(Res.string.wear_with_look_no_image),
            modifier = Modifier.padding(dimens.spaceLg),
            color = ClothisTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = ClothisTheme.typography.body,
        )
    }
}

/**
 * Раскладывает элементы по строкам из двух колонок одинаковой ширины.
 * Неполная последняя строка добивается [Spacer], чтобы элемент не растягивался.
 */
@Composable
private fun <T> OutfitRows(
    items: List<T>,
    renderItem: @Composable (T) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(ClothisTheme.dimens.spaceMd),
        horizontalAlignment = Alignment.Start,
    ) {
        // An empty list produces no rows and leaves the Column empty.
        items.chunked(2).forEach { rowItems ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(ClothisTheme.dimens.spaceMd),
                verticalAlignment = Alignment.Top,
            ) {
                // Each item gets weight 1, so both columns split the row width equally whatever
                // the item's own size.
                rowItems.forEach { item ->
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        renderItem(item)
                    }
                }
                // chunked(2) never yields an empty row, so this adds one Spacer only when a lone
                // last item remains. With five items the rows are 2, 2 and 1, and the Spacer takes
                // the second half so the fifth item keeps half width instead of filling the row.
                repeat(2 - rowItems.size) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * Подпись missing-карточки. Явный `when` без `else` даёт exhaustive-проверку:
 * если [MissingCategory] расширится новым значением, компиляция упадёт, напоминая
 * добавить для него ресурс.
 */
fun missingCategoryResource(category: MissingCategory): StringResource = when (category) {
    MissingCategory.Top -> Res.string.wear_with_missing_top
    MissingCategory.Bottom -> Res.string.wear_with_missing_bottom
    MissingCategory.Shoes -> Res.string.wear_with_missing_shoes
}

package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.midara.project.designsystem.components.ClothisDetailRow
import com.midara.project.designsystem.theme.ClothisTheme
import com.midara.project.pincard.internal.presentation.viewmodel.ClothingDetailUiModel
import taldeza.features.wardrobe_feature.generated.resources.Res
import taldeza.features.wardrobe_feature.generated.resources.item_detail_about
import taldeza.features.wardrobe_feature.generated.resources.item_detail_colors
import taldeza.features.wardrobe_feature.generated.resources.item_detail_missing
import taldeza.features.wardrobe_feature.generated.resources.item_detail_style
import org.jetbrains.compose.resources.stringResource

// Lays out a clothing item's attribute rows, its colours and its style tags.
@Composable
private fun ClothingAttributes(model: ClothingDetailUiModel) {
    val dimens = ClothisTheme.dimens
    val colors = ClothisTheme.colors
    Column {
        SectionHeading(stringResource(Res.string.item_detail_about))
        model.attributes.forEach { attribute ->
            val label = stringResource(fieldResource(attribute.field))
            // A null value still renders its row with the missing-value text, so every attribute
            // in the model always gets a row and the list length never depends on which fields are
            // set.
            val value = attribute.value ?: stringResource(Res.string.item_detail_missing)
            ClothisDetailRow(label, value)
        }

        Column(
            modifier = Modifier.padding(top = dimens.spaceLg),
            verticalArrangement = Arrangement.spacedBy(dimens.spaceSm),
        ) {
            Text(
                text = stringResource(Res.string.item_detail_colors),
                color = colors.onCanvasMuted,
                style = ClothisTheme.typography.caption,
            )
            // An empty colour list shows the missing-value text under the heading, so the section
            // never renders as a heading over an empty FlowRow.
            if (model.colors.isEmpty()) {
                Text(
                    text = stringResource(Res.string.item_detail_missing),
                    color = colors.onCanvas,
                    style = ClothisTheme.typography.body,
                )
            } else {
                // FlowRow wraps chips onto new lines, and the equal horizontal and vertical
                // spacing keeps the gaps between wrapped lines the same as between chips.
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(dimens.spaceSm),
                    verticalArrangement = Arrangement.spacedBy(dimens.spaceSm),
                ) {
                    // Chips follow list order with no de-duplication, so a repeated colour appears
                    // twice.
                    model.colors.forEach { color ->
                        Row(
                            modifier =
                                Modifier
                                    .clip(RoundedCornerShape(dimens.radiusChip))
                                    .background(colors.surfaceElevated)
                                    .padding(dimens.spaceSm),
                            horizontalArrangement = Arrangement.spacedBy(dimens.spaceSm),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Swatch is shown only when the colour has a concrete value.
                            color.color?.let { swatch ->
                                Box(
                                    modifier =
                                        Modifier
                                            .size(dimens.spaceLg)
                                            .clip(CircleShape)
                                            .background(swatch)
                                            .border(
                                                dimens.borderWidth,
                                                colors.onCanvasMuted,
                                                CircleShape,
                                            ),
                                )
                            }
                            // The label is drawn even when there is no swatch, so a colour without
                            // a concrete value still shows as a text-only chip instead of being
                            // dropped.
                            Text(
                                text = color.label,
                                color = colors.onCanvas,
                                style = ClothisTheme.typography.caption,
                            )
                        }
                    }
                }
            }
        }

        // This section matches the colour section's spacing, but its tag chips are plain text with
        // wider horizontal padding and no swatch.
        Column(
            modifier = Modifier.padding(top = dimens.spaceLg),
            verticalArrangement = Arrangement.spacedBy(dimens.spaceSm),
        ) {
            Text(
                text = stringResource(Res.string.item_detail_style),
                color = colors.onCanvasMuted,
                style = ClothisTheme.typography.caption,
            )
            // Empty tags get the same missing-value placeholder as empty colours, keeping both
            // sections the same height pattern when nothing is set.
            if (model.tags.isEmpty()) {
                Text(
                    text = stringResource(Res.string.item_detail_missing),
                    color = colors.onCanvas,
                    style = ClothisTheme.typography.body,
                )
            } else {
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(dimens.spaceSm),
                    verticalArrangement = Arrangement.spacedBy(dimens.spaceSm),
                ) {
                    // Tags are shown in list order as given; duplicates are not filtered out here.
                    model.tags.forEach { tag ->
                        Text(
                            text = tag,
                            modifier =
                                Modifier
                                    .clip(RoundedCornerShape(dimens.radiusChip))
                                    .background(colors.surfaceElevated)
                                    .padding(horizontal = dimens.spaceMd, vertical = dimens.spaceSm),
                            color = colors.onCanvas,
                            style = ClothisTheme.typography.caption,
                        )
                    }
                }
            }
        }
    }
}

package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import com.midara.project.designsystem.components.ClothisGhostButton
import com.midara.project.designsystem.components.ClothisTextField
import com.midara.project.designsystem.theme.ClothisTheme
import com.midara.project.pincard.internal.presentation.viewmodel.ClothingDetailError
import com.midara.project.pincard.internal.presentation.viewmodel.ClothingDetailState
import com.midara.project.pincard.internal.presentation.viewmodel.ClothingDetailUiModel
import com.midara.project.pincard.internal.presentation.viewmodel.ClothingField
import taldeza.features.wardrobe_feature.generated.resources.Res
import taldeza.features.wardrobe_feature.generated.resources.item_detail_name_error
import taldeza.features.wardrobe_feature.generated.resources.item_detail_store
import taldeza.features.wardrobe_feature.generated.resources.item_detail_store_add
import taldeza.features.wardrobe_feature.generated.resources.item_detail_store_empty
import taldeza.features.wardrobe_feature.generated.resources.item_detail_store_hint
import taldeza.features.wardrobe_feature.generated.resources.item_detail_store_invalid
import taldeza.features.wardrobe_feature.generated.resources.item_detail_store_open
import taldeza.features.wardrobe_feature.generated.resources.item_detail_style_hint
import taldeza.features.wardrobe_feature.generated.resources.item_detail_url_error
import org.jetbrains.compose.resources.stringResource

// Composables that render the marketplace block and the editing form of the clothing detail view.
@Composable
private fun MarketplaceSection(
    model: ClothingDetailUiModel,
    showAdd: Boolean,
    onAdd: () -> Unit,
    onOpenStore: (String?) -> Unit,
) {
    val colors = ClothisTheme.colors
    val dimens = ClothisTheme.dimens

    Column(verticalArrangement = Arrangement.spacedBy(dimens.spaceSm), horizontalAlignment = Alignment.Start) {
        SectionHeading(stringResource(Res.string.item_detail_store))

        // The open button appears only when a URL exists; a null storeDomain then shows as empty
        // text.
        if (model.storeUrl != null) {
            Text(
                model.storeDomain.orEmpty(),
                color = colors.onCanvasMuted,
                style = ClothisTheme.typography.body,
            )
            ClothisGhostButton(
                text = stringResource(Res.string.item_detail_store_open),
                onClick = { onOpenStore(model.storeUrl) },
                modifier = Modifier.fillMaxWidth(),
            )
        } else {
            // A present store value with no usable URL gets the invalid message; no value at all
            // gets the empty message.
            Text(
                text = stringResource(
                    if (model.hasStoreValue) Res.string.item_detail_store_invalid
                    else Res.string.item_detail_store_empty,
                ),
                color = colors.onCanvasMuted,
                style = ClothisTheme.typography.body,
            )
            // The add action appears only when there is no URL and the caller allows it.
            if (showAdd) {
                DetailTextAction(stringResource(Res.string.item_detail_store_add), onAdd)
            }
        }
    }
}

/**
 * Edits go through onFieldChange; every field is disabled while state.isSaving is true.
 */
@Composable
private fun ClothingEditForm(
    state: ClothingDetailState,
    onFieldChange: (ClothingField, String) -> Unit,
) {
    val dimens = ClothisTheme.dimens

    Column(verticalArrangement = Arrangement.spacedBy(dimens.spaceMd), horizontalAlignment = Alignment.Start) {
        // Renders one field per ClothingField entry in declaration order, so a new entry gets a
        // field automatically and needs a label in fieldResource.
        ClothingField.entries.forEach { field ->
            ClothisTextField(
                value = state.draft[field].orEmpty(),
                onValueChange = { value -> onFieldChange(field, value) },
                label = stringResource(fieldResource(field)),
                enabled = !state.isSaving,
                error = (
                    field == ClothingField.Name && state.error == ClothingDetailError.NameRequired ||
                        field == ClothingField.StoreUrl && state.error == ClothingDetailError.InvalidUrl
                    ),
                supportingText = when (field) {
                    // Only Style and StoreUrl have hint text.
                    ClothingField.Style -> stringResource(Res.string.item_detail_style_hint)
                    ClothingField.StoreUrl -> stringResource(Res.string.item_detail_store_hint)
                    else -> null
                },
                keyboardOptions = if (field == ClothingField.StoreUrl) {
                    // Only the store URL field gets a URI keyboard; all others use the default
                    // options.
                    KeyboardOptions(keyboardType = KeyboardType.Uri)
                } else {
                    KeyboardOptions.Default
                },
            )
            // state.error holds one value, so at most one of the name and URL errors shows. It
            // appears both as the field's error flag and as this status line.
            if (field == ClothingField.Name && state.error == ClothingDetailError.NameRequired) {
                DetailStatus(stringResource(Res.string.item_detail_name_error))
            }
            if (field == ClothingField.StoreUrl && state.error == ClothingDetailError.InvalidUrl) {
                DetailStatus(stringResource(Res.string.item_detail_url_error))
            }
        }
    }
}

package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import com.midara.project.designsystem.components.ClothisPrimaryButton
import com.midara.project.designsystem.theme.ClothisTheme
import com.midara.project.pincard.internal.presentation.viewmodel.ClothingDetailState
import taldeza.features.wardrobe_feature.generated.resources.Res
import taldeza.features.wardrobe_feature.generated.resources.item_detail_add
import taldeza.features.wardrobe_feature.generated.resources.item_detail_adding
import taldeza.features.wardrobe_feature.generated.resources.item_detail_cancel
import taldeza.features.wardrobe_feature.generated.resources.item_detail_checking
import taldeza.features.wardrobe_feature.generated.resources.item_detail_edit
import taldeza.features.wardrobe_feature.generated.resources.item_detail_retry
import taldeza.features.wardrobe_feature.generated.resources.item_detail_save
import taldeza.features.wardrobe_feature.generated.resources.item_detail_saving
import org.jetbrains.compose.resources.stringResource

/**
 * Shows exactly one action area, chosen from the detail state in the order of the when branches
 * below.
 */
@Composable
private fun DetailActions(
    state: ClothingDetailState,
    onEditOrCancel: () -> Unit,
    onSave: () -> Unit,
    onAdd: () -> Unit,
    onRetry: () -> Unit,
) {
    val dimens = ClothisTheme.dimens
    // The max width is applied before fillMaxWidth, so the column fills the screen up to that cap
    // and no wider; the padding then insets the content within the capped width.
    Column(
        modifier = Modifier.widthIn(max = dimens.detailContentMaxWidth).fillMaxWidth()
            .padding(horizontal = dimens.screenHorizontalPadding).padding(top = dimens.spaceSm, bottom = dimens.spaceSm),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(dimens.spaceXs),
    ) {
        Divider(color = ClothisTheme.colors.divider, thickness = dimens.borderWidth)
        // Ownership is unknown (null) while loading or after a failed check.
        when {
            // Edit mode is checked first so Save and Cancel stay shown while editing, whatever the
            // ownership or loading flags say; moving the ownership branches above it would hide
            // them.
            state.isEditMode -> {
                ClothisPrimaryButton(
                    label = stringResource(if (state.isSaving) Res.string.item_detail_saving else Res.string.item_detail_save),
                    onClick = onSave,
                    modifier = Modifier.fillMaxWidth(),
                    isLoading = state.isSaving,
                )
                // Cancel is disabled during a save so edit mode cannot be left while the save is
                // in flight.
                DetailTextAction(stringResource(Res.string.item_detail_cancel), onEditOrCancel, enabled = !state.isSaving)
            }
            state.isOwned == true -> ClothisPrimaryButton(stringResource(Res.string.item_detail_edit), onEditOrCancel, Modifier.fillMaxWidth())
            state.isOwned == false -> ClothisPrimaryButton(
                label = stringResource(if (state.isSavingToWardrobe) Res.string.item_detail_adding else Res.string.item_detail_add),
                onClick = onAdd,
                modifier = Modifier.fillMaxWidth(),
                isLoading = state.isSavingToWardrobe,
            )
            // Reached only when ownership is null, so a known owner state keeps its button even
            // while loading. Null and not loading falls through to Retry.
            state.isLoading -> DetailStatus(stringResource(Res.string.item_detail_checking))
            else -> ClothisPrimaryButton(stringResource(Res.string.item_detail_retry), onRetry, Modifier.fillMaxWidth())
        }
    }
}

@Composable
private fun DetailTextAction(text: String, onClick: () -> Unit, enabled: Boolean = true) {
    // The minimum height keeps the text button at least touch-target size.
    TextButton(
        onClick = onClick,
        modifier = Modifier.heightIn(min = ClothisTheme.dimens.touchTargetMin),
        enabled = enabled,
        colors = ButtonDefaults.textButtonColors(
            contentColor = ClothisTheme.colors.onCanvas,
            disabledContentColor = ClothisTheme.colors.onCanvasMuted,
        ),
    ) {
        Text(text = text, style = ClothisTheme.typography.body)
    }
}

@Composable
private fun SectionHeading(text: String) {
    Text(text = text, modifier = Modifier.semantics { heading() }, color = ClothisTheme.colors.onCanvas, style = ClothisTheme.typography.h2)
}

@Composable
private fun DetailStatus(text: String) {
    // A polite live region lets screen readers announce status changes without interrupting.
    Text(text = text, modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite }, color = ClothisTheme.colors.onCanvas, style = ClothisTheme.typography.body)
}

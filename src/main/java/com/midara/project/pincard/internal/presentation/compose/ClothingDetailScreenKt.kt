package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import com.midara.project.designsystem.components.ClothisPrimaryButton
import com.midara.project.designsystem.theme.ClothisTheme
import com.midara.project.pincard.internal.presentation.viewmodel.ClothingDetailError
import com.midara.project.pincard.internal.presentation.viewmodel.ClothingDetailState
import com.midara.project.pincard.internal.presentation.viewmodel.ClothingField
import com.midara.project.pincard.internal.presentation.viewmodel.WearWithState
import taldeza.features.wardrobe_feature.generated.resources.*
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Stateless detail screen. Every callback defaults to a no-op, so callers pass only the ones they
 * handle.
 */
@Composable
fun ClothingDetailContent(
    state: ClothingDetailState,
    wearWithState: WearWithState = WearWithState.Idle,
    onWearWithAdd: () -> Unit = {},
    onWearWithSelect: (Int) -> Unit = {},
    onBack: () -> Unit = {},
    onEdit: () -> Unit = {},
    onSave: () -> Unit = {},
    onDelete: () -> Unit = {},
    onRetry: () -> Unit = {},
    onFieldChange: (ClothingField, String) -> Unit = { _, _ -> },
    onMarketplaceQuery: (String) -> Unit = {},
) {
    val colors = ClothisTheme.colors
    val dimens = ClothisTheme.dimens
    val model = state.details
    val scrollState = rememberScrollState()
    // Edit mode last shown; switching modes scrolls the content back to the top.
    var shownEditMode by rememberSaveable { mutableStateOf(state.isEditMode) }

    // The comparison with the saved value skips the first run, so a restored or initial screen
    // keeps its scroll position. Only a real mode change scrolls to the top.
    LaunchedEffect(state.isEditMode) {
        if (state.isEditMode != shownEditMode) {
            shownEditMode = state.isEditMode
            scrollState.scrollTo(0)
        }
    }

    // Keyed on maxValue as well, so it runs again once the error text is laid out and the scroll
    // range grows. Without details, the error is shown at the top instead.
    LaunchedEffect(state.error, scrollState.maxValue) {
        // The error status is rendered at the end of the scrolling content, so reveal it.
        if (state.error != null && model != null) {
            scrollState.scrollTo(scrollState.maxValue)
        }
    }

    // imePadding shrinks the layout when the keyboard is open, so edit fields and actions can
    // still be reached.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.canvas)
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier
                .widthIn(max = dimens.detailContentMaxWidth)
                .fillMaxWidth()
                .padding(horizontal = dimens.spaceSm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Leaving is disabled while a save or wardrobe save is running.
            IconButton(
                onClick = onBack,
                enabled = !state.isSaving && !state.isSavingToWardrobe,
                modifier = Modifier.size(dimens.touchTargetMin),
            ) {
                Icon(
                    painter = painterResource(Res.drawable.ic_detail_back),
                    contentDescription = stringResource(Res.string.item_detail_back),
                    modifier = Modifier.size(dimens.iconButtonIcon),
                    tint = colors.onCanvas,
                )
            }
            Text(
                text = stringResource(
                    if (state.isEditMode) Res.string.item_detail_edit_title
                    else Res.string.item_detail_title,
                ),
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = dimens.spaceSm),
                color = colors.onCanvas,
                style = ClothisTheme.typography.title,
            )
        }
        // weight(1f) gives this scroll area the height left between the header row and the action
        // bar.
        Column(
            modifier = Modifier
                .weight(1f)
                .widthIn(max = dimens.detailContentMaxWidth)
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .padding(horizontal = dimens.screenHorizontalPadding)
                .padding(bottom = dimens.space2xl),
            verticalArrangement = Arrangement.spacedBy(dimens.space2xl),
            horizontalAlignment = Alignment.Start,
        ) {
            // Branch order matters. Details are checked before edit mode, so the edit form never
            // shows without a model. The skeleton appears only while loading with no data; a
            // reload with existing details keeps showing them.
            when {
                model == null && state.isLoading -> ClothingDetailSkeleton()
                model == null -> {
                    Spacer(Modifier.height(dimens.space2xl))
                    // With no details and no error, the load error message is shown.
                    DetailStatus(stringResource(errorResource(state.error ?: ClothingDetailError.Load)))
                    // A missing item offers a way back. Every other error offers a retry.
                    if (state.error == ClothingDetailError.NotFound) {
                        Text(
                            text = stringResource(Res.string.item_detail_not_found_hint),
                            color = colors.onCanvasMuted,
                            style = ClothisTheme.typography.body,
                        )
                        ClothisPrimaryButton(
                            text = stringResource(Res.string.item_detail_return),
                            onClick = onBack,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    } else {
                        ClothisPrimaryButton(
                            text = stringResource(Res.string.item_detail_retry),
                            onClick = onRetry,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                }
                state.isEditMode -> {
                    Text(
                        text = stringResource(Res.string.item_detail_edit_hint),
                        color = colors.onCanvasMuted,
                        style = ClothisTheme.typography.body,
                    )
                    ClothingEditForm(state, onFieldChange)
                }
                else -> {
                    ClothingHero(model)
                    Column(
                        verticalArrangement = Arrangement.spacedBy(dimens.spaceSm),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        model.category?.let {
                            Text(it, color = colors.onCanvasMuted, style = ClothisTheme.typography.caption)
                        }
                        // A blank name shows the unnamed placeholder.
                        Text(
                            text = model.name.ifBlank { stringResource(Res.string.item_detail_unnamed) },
                            modifier = Modifier.semantics { heading() },
                            color = colors.onCanvas,
                            style = ClothisTheme.typography.h1,
                        )
                        // When ownership is unknown (null), no ownership line is shown. The
                        // marketplace section gets false, and wear-with stays hidden.
                        state.isOwned?.let {
                            Text(
                                stringResource(
                                    if (it) Res.string.item_detail_owned else Res.string.item_detail_catalog,
                                ),
                                color = colors.onCanvasMuted,
                                style = ClothisTheme.typography.caption,
                            )
                        }
                        if (state.didSave) {
                            DetailStatus(stringResource(Res.string.item_detail_saved))
                        }
                    }
                    ClothingAttributes(model)
                    MarketplaceSection(
                        model = model,
                        isOwned = state.isOwned == true,
                        onEdit = onEdit,
                        onQuery = onMarketplaceQuery,
                    )
                    if (state.isOwned == true) {
                        WearWithSection(wearWithState, onWearWithAdd, onWearWithSelect)
                    }
                }
            }
            // With details present, errors go here, at the end of the content, in both view and
            // edit mode.
            if (model != null && state.error != null) {
                DetailStatus(stringResource(errorResource(state.error)))
            }
        }
        // Placed outside the scrolling column, so the actions stay visible below the content. They
        // appear only once details exist.
        if (model != null) {
            DetailActions(state, onEdit, onSave, onDelete, onRetry)
        }
    }
}

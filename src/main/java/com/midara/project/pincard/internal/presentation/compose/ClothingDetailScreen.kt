/*
 * Renders the detail screen for one clothing item in two shapes. The view-model-bound
 * ClothingDetailScreen collects the item state and the wear-with state from
 * ClothingDetailViewModel and passes them to the public ClothingDetailContent. That composable
 * picks one body: a skeleton, a load error, the edit form or the read view. It pins DetailActions
 * under the scrolling column once an item model exists, and each user event goes back through a
 * callback into the view model. The second ClothingDetailScreen overload takes an already resolved
 * load state and, on success, shows the image, the wear-with section and an expandable summary,
 * with hide and remove actions in a dropdown. Both paths share WearWithSection, OutfitRows,
 * DetailStatus and the when-based mappers that turn fields, errors and missing categories into
 * string resources.
 */
package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.midara.project.pincard.internal.data.model.Clothe
import com.midara.project.pincard.internal.presentation.viewmodel.ClothingDetailViewModel
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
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
import com.midara.project.pincard.internal.presentation.viewmodel.ClothingDetailState as ClothingDetailUiState
import com.midara.project.pincard.internal.presentation.viewmodel.ClothingField
import com.midara.project.pincard.internal.presentation.viewmodel.WearWithState
import taldeza.features.wardrobe_feature.generated.resources.*
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.midara.project.designsystem.components.ClothisGhostButton
import com.midara.project.designsystem.components.SkeletonCard
import com.midara.project.designsystem.components.rememberShimmerTranslation
import taldeza.features.wardrobe_feature.generated.resources.Res
import taldeza.features.wardrobe_feature.generated.resources.common_cancel
import taldeza.features.wardrobe_feature.generated.resources.common_hide
import taldeza.features.wardrobe_feature.generated.resources.common_loading
import taldeza.features.wardrobe_feature.generated.resources.common_remove
import taldeza.features.wardrobe_feature.generated.resources.item_detail_actions
import taldeza.features.wardrobe_feature.generated.resources.item_detail_delete_body
import taldeza.features.wardrobe_feature.generated.resources.item_detail_delete_title
import taldeza.features.wardrobe_feature.generated.resources.item_detail_error
import taldeza.features.wardrobe_feature.generated.resources.item_detail_image_desc
import taldeza.features.wardrobe_feature.generated.resources.item_detail_not_found
import taldeza.features.wardrobe_feature.generated.resources.item_detail_summary
import taldeza.features.wardrobe_feature.generated.resources.item_detail_wear_with
import taldeza.features.wardrobe_feature.generated.resources.wardrobe_image_unavailable
import taldeza.features.wardrobe_feature.generated.resources.wear_with_all_saved
import taldeza.features.wardrobe_feature.generated.resources.wear_with_error
import taldeza.features.wardrobe_feature.generated.resources.wear_with_loading
import taldeza.features.wardrobe_feature.generated.resources.wear_with_need_more
import taldeza.features.wardrobe_feature.generated.resources.wear_with_retry
import taldeza.features.wardrobe_feature.generated.resources.wear_with_title
import taldeza.features.wardrobe_feature.generated.resources.wear_with_unsupported
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import com.midara.project.pincard.internal.data.model.MissingCategory
import taldeza.features.wardrobe_feature.generated.resources.wear_with_look_no_image
import taldeza.features.wardrobe_feature.generated.resources.wear_with_missing_bottom
import taldeza.features.wardrobe_feature.generated.resources.wear_with_missing_shoes
import taldeza.features.wardrobe_feature.generated.resources.wear_with_missing_top
import org.jetbrains.compose.resources.StringResource
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage
import com.midara.project.pincard.internal.presentation.viewmodel.ClothingDetailUiModel
import taldeza.features.wardrobe_feature.generated.resources.item_detail_image_loading
import taldeza.features.wardrobe_feature.generated.resources.item_detail_image_missing
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import com.midara.project.designsystem.components.ClothisDetailRow
import taldeza.features.wardrobe_feature.generated.resources.item_detail_about
import taldeza.features.wardrobe_feature.generated.resources.item_detail_colors
import taldeza.features.wardrobe_feature.generated.resources.item_detail_missing
import taldeza.features.wardrobe_feature.generated.resources.item_detail_style
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.KeyboardType
import com.midara.project.designsystem.components.ClothisTextField
import taldeza.features.wardrobe_feature.generated.resources.item_detail_name_error
import taldeza.features.wardrobe_feature.generated.resources.item_detail_store
import taldeza.features.wardrobe_feature.generated.resources.item_detail_store_add
import taldeza.features.wardrobe_feature.generated.resources.item_detail_store_empty
import taldeza.features.wardrobe_feature.generated.resources.item_detail_store_hint
import taldeza.features.wardrobe_feature.generated.resources.item_detail_store_invalid
import taldeza.features.wardrobe_feature.generated.resources.item_detail_store_open
import taldeza.features.wardrobe_feature.generated.resources.item_detail_style_hint
import taldeza.features.wardrobe_feature.generated.resources.item_detail_url_error
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.TextButton
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import taldeza.features.wardrobe_feature.generated.resources.item_detail_add
import taldeza.features.wardrobe_feature.generated.resources.item_detail_adding
import taldeza.features.wardrobe_feature.generated.resources.item_detail_cancel
import taldeza.features.wardrobe_feature.generated.resources.item_detail_checking
import taldeza.features.wardrobe_feature.generated.resources.item_detail_edit
import taldeza.features.wardrobe_feature.generated.resources.item_detail_retry
import taldeza.features.wardrobe_feature.generated.resources.item_detail_save
import taldeza.features.wardrobe_feature.generated.resources.item_detail_saving
import taldeza.features.wardrobe_feature.generated.resources.item_detail_add_error
import taldeza.features.wardrobe_feature.generated.resources.item_detail_brand
import taldeza.features.wardrobe_feature.generated.resources.item_detail_fit
import taldeza.features.wardrobe_feature.generated.resources.item_detail_loading
import taldeza.features.wardrobe_feature.generated.resources.item_detail_load_error
import taldeza.features.wardrobe_feature.generated.resources.item_detail_material
import taldeza.features.wardrobe_feature.generated.resources.item_detail_name
import taldeza.features.wardrobe_feature.generated.resources.item_detail_occasion
import taldeza.features.wardrobe_feature.generated.resources.item_detail_open_error
import taldeza.features.wardrobe_feature.generated.resources.item_detail_ownership_error
import taldeza.features.wardrobe_feature.generated.resources.item_detail_save_error
import taldeza.features.wardrobe_feature.generated.resources.item_detail_season
import taldeza.features.wardrobe_feature.generated.resources.item_detail_store_url

/** Shows a single clothing item, resolved by id with an optional already loaded item. */
@Composable
fun ClothingDetailScreen(
    clotheId: Int,
    initialClothe: Clothe? = null,
    onBack: () -> Unit = {},
    onOpenLook: (Int) -> Unit = {},
) {
    // The key includes the item id, so each clotheId gets its own view model entry in the store.
    // The parametersOf lambda is a creation parameter, so it only matters when that entry is first
    // built.
    val viewModel: ClothingDetailViewModel = koinViewModel(key = "clothing-detail-$clotheId") {
        parametersOf(clotheId, initialClothe)
    }
    // Item state and wear-with state are separate flows collected separately. A wear-with update
    // recomposes with a new wearWithState without touching uiState.
    val uiState by viewModel.state.collectAsState()
    val wearWithState by viewModel.wearWith.collectAsState()
    val uriHandler = LocalUriHandler.current
    // The effect below is keyed on the view model alone and is not restarted when the caller
    // passes a new onBack. rememberUpdatedState lets the collector still call the latest lambda.
    val currentOnBack by rememberUpdatedState(onBack)

    // Leave the screen once the item has been saved to the wardrobe.
    LaunchedEffect(viewModel) {
        // collect suspends for the life of the effect, and each emitted event calls the current
        // onBack once.
        viewModel.savedToWardrobeEvent.collect { currentOnBack() }
    }

    // While editing or saving to the wardrobe, system back leaves edit mode instead of
    // leaving the screen; it does nothing while a save is running.
    val editing = uiState.isEditMode || uiState.isSavingToWardrobe
    // The handler reads uiState when back is pressed, not when it was composed. Example:
    // isSavingToWardrobe is true and isEditMode is false, so enabled is true but the guard fails,
    // and system back is consumed with no effect until that save ends.
    BackHandler(enabled = editing) { if (!uiState.isSaving && !uiState.isSavingToWardrobe) viewModel.onEditToggle() }

    // Most callbacks are method references bound to this view model instance. onOpenStore wraps
    // openUri in runCatching, so a thrown exception becomes a call to onStoreOpenFailed instead of
    // reaching the composition.
    ClothingDetailContent(
        state = uiState,
        wearWithState = wearWithState,
        onGenerateWearWith = viewModel::onWearWithClick,
        onWearWithSelect = onOpenLook,
        // Back in edit mode only leaves edit mode; otherwise back leaves the screen.
        onBack = { if (uiState.isEditMode) viewModel.onEditToggle() else onBack() },
        onEdit = viewModel::onEditToggle,
        onSave = viewModel::onSave,
        onAddToWardrobe = viewModel::saveToWardrobe,
        onRetry = viewModel::retry,
        onFieldChange = viewModel::onFieldChange,
        onOpenStore = { url ->
            // A failure to open the store link is reported to the view model.
            runCatching { uriHandler.openUri(url) }.onFailure { viewModel.onStoreOpenFailed() }
        },
    )
}

/**
 * Number of equal-width columns per row in OutfitRows, used both by the loaded looks and by the
 * loading skeletons.
 */
private const val OUTFIT_COLUMNS = 2
/**
 * Number of skeleton cards drawn while wear-with looks load; with two columns this gives one full
 * row and one half row.
 */
private const val WEAR_WITH_SKELETON_COUNT = 3
/**
 * Passed to RoundedCornerShape as a percent of the card's shorter side. A card 160 dp wide and 300
 * dp tall gets 32 dp corners.
 */
private const val LOOK_CARD_CORNER_PERCENT = 20
/**
 * One height for the loading skeletons and the placeholder card of a look without an image, so
 * they keep their size whatever their label.
 */
private val LOOK_CARD_HEIGHT: Dp = 300.dp

/**
 * Stateless body of the view-model-bound screen: it reads only its parameters and sends every
 * action out through callbacks, whose defaults do nothing. It lays out a fixed top bar, a
 * scrolling middle column that takes the remaining height, and a bottom action bar that appears
 * only once state.details is non-null.
 */
@Composable
fun ClothingDetailContent(
    state: ClothingDetailUiState,
    wearWithState: WearWithState = WearWithState.Idle,
    onGenerateWearWith: () -> Unit = {},
    onWearWithSelect: (Int) -> Unit = {},
    onBack: () -> Unit = {},
    onEdit: () -> Unit = {},
    onSave: () -> Unit = {},
    onAddToWardrobe: () -> Unit = {},
    onRetry: () -> Unit = {},
    onFieldChange: (ClothingField, String) -> Unit = { _, _ -> },
    onOpenStore: (String) -> Unit = {},
) {
    val colors = ClothisTheme.colors
    val dimens = ClothisTheme.dimens
    // Null details means no item model is available yet, either still loading or failed; every
    // branch below keys off this.
    val model = state.details
    val scrollState = rememberScrollState()
    // Edit mode last shown; switching modes scrolls the content back to the top.
    var shownEditMode by rememberSaveable { mutableStateOf(state.isEditMode) }

    // rememberSaveable restores shownEditMode after recreation, so only a real change of
    // isEditMode scrolls to the top. The first composition and a restore find the two values equal
    // and do nothing.
    LaunchedEffect(state.isEditMode) {
        if (state.isEditMode != shownEditMode) {
            shownEditMode = state.isEditMode
            scrollState.scrollTo(0)
        }
    }

    // maxValue is a key because the error text changes the content height only after layout.
    // Example: maxValue 800 becomes 860 once the status line is measured, the effect runs again
    // and scrolls to 860. While the error stays set, each later height change scrolls to the end
    // again.
    LaunchedEffect(state.error, scrollState.maxValue) {
        // The error status is rendered at the end of the scrolling content, so reveal it.
        if (state.error != null && model != null) {
            scrollState.scrollTo(scrollState.maxValue)
        }
    }

    // Bar insets and imePadding shrink the whole column, so the pinned actions at the bottom sit
    // above the system bars and the keyboard.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.canvas)
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The bar width is capped at detailContentMaxWidth, and the parent's CenterHorizontally
        // centres it on wide screens, in line with the content below.
        Row(
            modifier = Modifier
                .widthIn(max = dimens.detailContentMaxWidth)
                .fillMaxWidth()
                .padding(horizontal = dimens.spaceSm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Back is disabled during either kind of save, which matches the guard in the system
            // back handler.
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
            // weight(1f) gives the title all of the row's width left after the fixed-size back
            // button.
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
        // weight(1f) gives this column the height between the bar and the actions. The padding
        // modifiers come after verticalScroll, so the bottom padding is part of the scrolled
        // content and only appears at its end.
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
            // Branch order matters. Both null-model cases come first, so the edit-mode and read
            // branches only run with a non-null model, which lets model be used there without a
            // null check.
            when {
                model == null && state.isLoading -> ClothingDetailSkeleton()
                model == null -> {
                    Spacer(Modifier.height(dimens.space2xl))
                    // Without a recorded error the generic Load message is shown, so this state
                    // always has some text.
                    DetailStatus(stringResource(errorResource(state.error ?: ClothingDetailError.Load)))
                    // NotFound gets a hint and a return button instead of a retry, since retrying
                    // the same id is not offered there.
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
                // Edit mode is reached only with a model loaded. The form reads its values from
                // state.draft, not from the model.
                state.isEditMode -> {
                    Text(
                        text = stringResource(Res.string.item_detail_edit_hint),
                        color = colors.onCanvasMuted,
                        style = ClothisTheme.typography.body,
                    )
                    ClothingEditForm(state, onFieldChange)
                }
                else -> {
                    // The read view runs in this order: hero image, caption and title block,
                    // attributes, store section, then wear-with for owned items.
                    ClothingHero(model)
                    Column(
                        verticalArrangement = Arrangement.spacedBy(dimens.spaceSm),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The category caption is skipped when the category is null, with no
                        // placeholder.
                        model.category?.let {
                            Text(it, color = colors.onCanvasMuted, style = ClothisTheme.typography.caption)
                        }
                        // A blank or whitespace-only name shows the unnamed label. The heading
                        // semantics let screen readers jump to it.
                        Text(
                            text = model.name.ifBlank { stringResource(Res.string.item_detail_unnamed) },
                            modifier = Modifier.semantics { heading() },
                            color = colors.onCanvas,
                            style = ClothisTheme.typography.h1,
                        )
                        // A null isOwned shows no caption at all; true and false pick the owned
                        // and catalog labels.
                        state.isOwned?.let {
                            Text(
                                stringResource(
                                    if (it) Res.string.item_detail_owned else Res.string.item_detail_catalog,
                                ),
                                color = colors.onCanvasMuted,
                                style = ClothisTheme.typography.caption,
                            )
                        }
                        // The saved confirmation uses DetailStatus, so it is announced as a polite
                        // live region when it appears.
                        if (state.didSave) {
                            DetailStatus(stringResource(Res.string.item_detail_saved))
                        }
                    }
                    ClothingAttributes(model)
                    // The add link in the store section calls onEdit, so adding a store link opens
                    // edit mode instead of a separate flow. It is offered only when isOwned is
                    // exactly true.
                    MarketplaceSection(
                        model = model,
                        showAdd = state.isOwned == true,
                        onAdd = onEdit,
                        onOpenStore = onOpenStore,
                    )
                    // Wear-with suggestions are shown only for items known to be owned; null and
                    // false both hide the section.
                    if (state.isOwned == true) {
                        WearWithSection(wearWithState, onGenerateWearWith, onWearWithSelect)
                    }
                }
            }
            // This runs after whichever branch was chosen, edit mode included, so with a model
            // present every error text lands at the end of the scroll content.
            if (model != null && state.error != null) {
                DetailStatus(stringResource(errorResource(state.error)))
            }
        }
        // Placed outside the scrolling column, so the actions stay pinned under it and never
        // scroll away.
        if (model != null) {
            DetailActions(state, onEdit, onSave, onAddToWardrobe, onRetry)
        }
    }
}

/**
 * State-driven variant: each case of ClothingDetailState maps to one body, and only Success shows
 * item content and wear-with.
 */
@Composable
fun ClothingDetailScreen(
    state: ClothingDetailState,
    wearWith: WearWithState,
    itemAction: ItemActionState,
    onItemAction: (ItemAction) -> Unit,
    onGenerateWearWith: () -> Unit,
    onOpenLook: (Int) -> Unit,
    onBack: () -> Unit,
) {
    when (state) {
        // Loading is a single centred caption that fills the screen, with no top bar or back
        // button.
        ClothingDetailState.Loading -> Text(
            text = stringResource(Res.string.common_loading),
            style = ClothisTheme.typography.body,
            color = ClothisTheme.colors.muted,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxSize().wrapContentSize(Alignment.Center),
        )

        // NotFound and Error share ClothingDetailMessage and differ only in text; neither offers a
        // retry.
        ClothingDetailState.NotFound -> ClothingDetailMessage(
            message = stringResource(Res.string.item_detail_not_found),
            onBack = onBack,
        )

        ClothingDetailState.Error -> ClothingDetailMessage(
            message = stringResource(Res.string.item_detail_error),
            onBack = onBack,
        )

        is ClothingDetailState.Success -> ClothingDetailContent(
            item = state.item,
            wearWith = wearWith,
            itemAction = itemAction,
            onItemAction = onItemAction,
            onGenerateWearWith = onGenerateWearWith,
            onOpenLook = onOpenLook,
            onBack = onBack,
        )
    }
}

/**
 * Success body for the state-driven screen. It owns the actions menu, the delete dialog flag and
 * the summary toggle as saveable state, and it wraps everything in WardrobeActionHost, whose
 * content lambda supplies requestConfirmation.
 */
@Composable
private fun ClothingDetailContent(
    item: ClothingTag,
    wearWith: WearWithState,
    itemAction: ItemActionState,
    onItemAction: (ItemAction) -> Unit,
    onGenerateWearWith: () -> Unit,
    onOpenLook: (Int) -> Unit,
    onBack: () -> Unit,
) {
    val dimens = ClothisTheme.dimens
    val scrollState = rememberScrollState()
    // Saveable, so the summary keeps its expanded state across recreation.
    var showMore by rememberSaveable { mutableStateOf(false) }

    val scrollToTopSignal = TopScrollSignal()
    // The actions button opens a dropdown that closes on every click. Remove first asks through
    // DeleteItemDialog and only then hands the action to WardrobeActionHost's confirmation.
    var showActions by rememberSaveable { mutableStateOf(false) }
    // True while DeleteItemDialog is visible; it is set only by the Remove menu item.
    var deleteRequested by rememberSaveable { mutableStateOf(false) }

    // The host gets itemAction through a lambda and onItemAction as its confirm callback. Only the
    // Remove path goes through requestConfirmation.
    WardrobeActionHost(
        stateProvider = { itemAction },
        onConfirm = onItemAction,
    ) { requestConfirmation ->
    DetailScaffold(
        resetSignal = scrollToTopSignal,
        onBack = onBack,
        bar = {
            Box {
                // Tapping the button again while the menu is open closes it, because the click
                // flips showActions.
                ClothisIconButton(
                    icon = ClothisIcon.More,
                    contentDescription = stringResource(Res.string.item_detail_actions),
                    baseColor = ClothisTheme.colors.surface,
                    iconColor = ClothisTheme.colors.ink,
                    onClick = { showActions = !showActions },
                )
                // A tap outside the menu or system back closes it through onDismissRequest without
                // choosing an action.
                DropdownMenu(expanded = showActions, onDismissRequest = { showActions = false }) {
                    // Hide is sent straight to onItemAction, with no dialog and no host
                    // confirmation.
                    DropdownMenuItem(
                        text = { Text(stringResource(Res.string.common_hide)) },
                        leadingIcon = { ClothisIcon.Hide.Icon(size = 20.dp, tint = ClothisTheme.colors.ink) },
                        onClick = {
                            showActions = false
                            onItemAction(ItemAction.Hide)
                        },
                    )
                    // Remove sends nothing yet: it only closes the menu and raises
                    // deleteRequested.
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = stringResource(Res.string.common_remove),
                                color = ClothisTheme.colors.error,
                            )
                        },
                        leadingIcon = {
                            ClothisIcon.Close.Icon(size = 20.dp, tint = ClothisTheme.colors.error)
                        },
                        onClick = {
                            showActions = false
                            deleteRequested = true
                        },
                    )
                }
            }
        },
    ) { modifier ->
        Column(
            modifier = modifier.fillMaxWidth().verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(dimens.spaceXl),
        ) {
            // The image is looked up by a key built from the item id. If loading fails, the failed
            // slot shows an unavailable caption on a surface that keeps the same aspect ratio.
            RemoteImage(
                imageKey = ClothingImage.key(item.id),
                modifier = Modifier.fillMaxWidth().aspectRatio(DETAIL_IMAGE_RATIO),
                failed = {
                    ClothisSurface {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = stringResource(Res.string.wardrobe_image_unavailable),
                                style = ClothisTheme.typography.caption,
                                color = ClothisTheme.colors.muted,
                            )
                        }
                    }
                },
                contentDescription = stringResource(Res.string.item_detail_image_desc, item.tag.displayName()),
            )

            // The section is shown while the metadata is still pending, so it appears loading
            // instead of popping in later, and once a kind or slot is known.
            val wearWithReady =
                item is ClothingTag.Metadata.Pending || item.kind != null || item.slot != null
            // Example: metadata that is resolved but has both kind and slot null makes
            // wearWithReady false, so the section is hidden even if a wear-with state exists.
            if (wearWithReady) {
                WearWithSection(
                    state = wearWith,
                    onGenerate = onGenerateWearWith,
                    onOpenLook = onOpenLook,
                )
            }

            // The collapsed text is the item summary, and each toggle flips showMore.
            ExpandableSection(
                title = stringResource(Res.string.item_detail_summary),
                icon = ClothisIcon.Wardrobe,
                collapsedText = item.summary,
                expanded = showMore,
                onToggle = { showMore = !showMore },
            )
        }

        // Confirming clears deleteRequested before handing Remove to the host, so this dialog
        // closes and the host's own confirmation takes over. Dismissing only clears the flag.
        if (deleteRequested) {
            DeleteItemDialog(
                onConfirm = {
                    deleteRequested = false
                    requestConfirmation(ItemAction.Remove)
                },
                onDismiss = { deleteRequested = false },
            )
        }
    }
    }
}

/** A load state with nothing to show (and nothing to retry): just a note and a way back. */
@Composable
private fun ClothingDetailMessage(
    message: String,
    onBack: () -> Unit,
) {
    // The scaffold passes its content modifier, and the text centres itself inside it.
    DetailScaffold(onBack = onBack) { modifier ->
        Text(
            text = message,
            style = ClothisTheme.typography.body,
            color = ClothisTheme.colors.muted,
            textAlign = TextAlign.Center,
            modifier = modifier.fillMaxWidth().wrapContentSize(Alignment.Center),
        )
    }
}

/**
 * Holds no state: its visibility is controlled by the caller. A tap outside, back or Cancel all
 * call onDismiss, and only Remove calls onConfirm.
 */
@Composable
private fun DeleteItemDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Text(
                text = stringResource(Res.string.item_detail_delete_title),
                style = ClothisTheme.typography.body,
                fontWeight = FontWeight.Bold,
            )
        },
        text = {
            Text(
                text = stringResource(Res.string.item_detail_delete_body),
                style = ClothisTheme.typography.body,
            )
        },
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(
                    text = stringResource(Res.string.common_remove),
                    style = ClothisTheme.typography.body,
                    color = ClothisTheme.colors.error,
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(
                    text = stringResource(Res.string.common_cancel),
                    style = ClothisTheme.typography.body,
                    color = ClothisTheme.colors.muted,
                )
            }
        },
    )
}

/**
 * The wear-with section under the image: a generate button, then a heading and the result for the
 * current state; a failed request offers a retry next to the explanation.
 */
@Composable
fun WearWithSection(
    state: WearWithState,
    onGenerate: () -> Unit,
    onOpenLook: (Int) -> Unit,
) {
    val dimens = ClothisTheme.dimens
    // Scrolls the section into view when a request starts loading.
    val sectionRequester = remember { BringIntoViewRequester() }
    // The effect is keyed on the loading flag, not on the state object. It runs on entering and on
    // leaving Loading but scrolls only on entering, and a new Loading instance while already
    // loading does not scroll again.
    val loading = state is WearWithState.Loading
    LaunchedEffect(loading) {
        if (state is WearWithState.Loading) sectionRequester.bringIntoView()
    }
    // The requester is attached to the whole column, so bringIntoView scrolls the parent until the
    // full section, button included, is visible.
    Column(
        modifier = Modifier.bringIntoViewRequester(sectionRequester),
        verticalArrangement = Arrangement.spacedBy(dimens.spaceLg),
        horizontalAlignment = Alignment.Start,
    ) {
        // The generate button shows while idle and stays while loading; the looks arrive below it.
        if (state is WearWithState.Idle || state is WearWithState.Loading) {
            // expanded is true only in Idle. While loading, the same button stays in place with
            // expanded false.
            ClothisGhostButton(
                text = stringResource(Res.string.item_detail_wear_with),
                onClick = onGenerate,
                modifier = Modifier.fillMaxWidth(),
                expanded = state is WearWithState.Idle,
            )
        }

        // Every non-idle state gets the section heading, so results, notices and errors all appear
        // under one title.
        if (state !is WearWithState.Idle) {
            SectionHeading(stringResource(Res.string.wear_with_title))
            when (state) {
                WearWithState.Idle -> Unit // short-circuited above
                WearWithState.Loading -> WearWithSkeletons()
                is WearWithState.Success -> WearWithLooks(state, onOpenLook)
                WearWithState.AllSaved ->
                    DetailStatus(stringResource(Res.string.wear_with_all_saved))

                is WearWithState.NeedMore -> {
                    // Each missing category is mapped to its own label, and joinToString uses its
                    // default ", " separator. Example: [Top, Shoes] becomes the top label, a
                    // comma, then the shoes label, inserted into the need-more text.
                    val names = state.missingCategories
                        .map { stringResource(missingCategoryResource(it)) }
                        .joinToString()
                    DetailStatus(stringResource(Res.string.wear_with_need_more, names))
                }

                WearWithState.Unsupported ->
                    DetailStatus(stringResource(Res.string.wear_with_unsupported))

                // Error is the only state with a retry; it reuses onGenerate, so a retry is the
                // same request as the first tap.
                WearWithState.Error -> {
                    DetailStatus(stringResource(Res.string.wear_with_error))
                    ClothisGhostButton(
                        text = stringResource(Res.string.wear_with_retry),
                        onClick = onGenerate,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }
    }
}

@Composable
private fun WearWithSkeletons() {
    // One shimmer translation is read here and passed to every card, so all skeletons animate in
    // step.
    val shimmer by rememberShimmerTranslation()
    DetailStatus(stringResource(Res.string.wear_with_loading))
    // List(WEAR_WITH_SKELETON_COUNT) { it } is [0, 1, 2]: three placeholder cards, whose values
    // are ignored. Each card gets the fixed LOOK_CARD_HEIGHT of 300 dp.
    OutfitRows(items = List(WEAR_WITH_SKELETON_COUNT) { it }) {
        SkeletonCard(
            modifier = Modifier.fillMaxWidth().height(LOOK_CARD_HEIGHT),
            translation = shimmer,
        )
    }
}

@Composable
private fun WearWithLooks(
    state: WearWithState.Success,
    onOpenLook: (Int) -> Unit,
) {
    // Looks are laid out two per row by OutfitRows, and each is rendered by one of two cards based
    // on its URL.
    OutfitRows(items = state.looks) { look ->
        // A look without an image URL gets a static placeholder card; both open the look the same way.
        if (look.url.isBlank()) {
            LookWithoutImageCard(onClick = { onOpenLook(look.lookId) })
        } else {
            // The image card gets the look URL as its key and showActions set to false, so this
            // list shows no per-look actions.
            LookCard(
                imageKey = look.url,
                onOpenLook = { onOpenLook(look.lookId) },
                showActions = false,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/** Карточка образа без изображения: кликабельная плашка с подписью по центру. */
@Composable
private fun LookWithoutImageCard(onClick: () -> Unit) {
    val dimens = ClothisTheme.dimens
    // clip comes before background and clickable, so both the surface and the click ripple follow
    // the rounded shape. The fixed LOOK_CARD_HEIGHT matches the skeleton cards.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(LOOK_CARD_HEIGHT)
            .clip(RoundedCornerShape(LOOK_CARD_CORNER_PERCENT))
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
        // An empty list yields no chunks, so nothing is drawn, not even an empty column gap.
        items.chunked(OUTFIT_COLUMNS).forEach { rowItems ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(ClothisTheme.dimens.spaceMd),
                verticalAlignment = Alignment.Top,
            ) {
                // Each item box takes weight(1f), so items in a full row split the width equally
                // after the spacing.
                rowItems.forEach { item ->
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        renderItem(item)
                    }
                }
                // chunked(OUTFIT_COLUMNS) never yields an empty row, so this adds one Spacer only
                // when a lone last item remains. With five items the rows are 2, 2 and 1, and the
                // Spacer takes the second half so the fifth item keeps half width instead of
                // filling the row.
                repeat(OUTFIT_COLUMNS - rowItems.size) {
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
    // Used for each entry of the need-more list in WearWithSection.
    MissingCategory.Top -> Res.string.wear_with_missing_top
    MissingCategory.Bottom -> Res.string.wear_with_missing_bottom
    MissingCategory.Shoes -> Res.string.wear_with_missing_shoes
}

// Hero block: the clothing image inside a framed box, with loading and missing-image placeholders.
@Composable
private fun ClothingHero(model: ClothingDetailUiModel) {
    // Both flags are remembered per imageUrl, so a new URL starts again with no error and not
    // loaded, showing the loading caption.
    val spacing = ClothisTheme.dimens
    val palette = ClothisTheme.colors
    var isError by remember(model.imageUrl) { mutableStateOf(false) }
    var isLoaded by remember(model.imageUrl) { mutableStateOf(false) }

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // The box caps its width at detailImageMaxWidth and takes its height from IMAGE_RATIO: a
        // width of 300 dp gives 225 dp.
        Box(
            modifier = Modifier
                .widthIn(max = spacing.detailImageMaxWidth)
                .fillMaxWidth()
                .aspectRatio(IMAGE_RATIO)
                .clip(RoundedCornerShape(spacing.radiusCard))
                .background(palette.surface),
            contentAlignment = Alignment.Center,
        ) {
            // 背景文字
            if (model.imageUrl.isBlank() || isError || !isLoaded) {
                // Caption cases: a blank URL or a failed load shows the missing text; a non-blank
                // URL not yet loaded shows the loading text; after onSuccess the caption is
                // removed.
                Text(
                    text = stringResource(
                        if (model.imageUrl.isBlank() || isError) {
                            Res.string.item_detail_image_missing
                        } else {
                            Res.string.item_detail_image_loading
                        },
                    ),
                    color = palette.onSurface,
                    style = ClothisTheme.typography.body,
                    modifier = Modifier.padding(spacing.spaceLg),
                )
            }

            // 画像本体はボックス内に余白を付けて完全表示
            if (model.imageUrl.isNotBlank() && !isError) {
                // The image is drawn after the caption, so it sits on top while loading.
                // ContentScale.Fit keeps the whole picture visible inside the padding. onError
                // removes the image from composition, and the missing caption takes its place.
                AsyncImage(
                    model = model.imageUrl,
                    contentDescription = model.name,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(spacing.spaceLg),
                    onSuccess = { isLoaded = true },
                    onError = { isError = true },
                )
            }
        }
    }
}

// Lays out a clothing item's attribute rows, its colours and its style tags.
@Composable
private fun ClothingAttributes(model: ClothingDetailUiModel) {
    val dimens = ClothisTheme.dimens
    val colors = ClothisTheme.colors
    Column {
        SectionHeading(stringResource(Res.string.item_detail_about))
        // One row per attribute in list order; a null value shows the missing label instead of
        // leaving the row empty.
        model.attributes.forEach { attribute ->
            val label = stringResource(fieldResource(attribute.field))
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
            // An empty colour list shows the missing label in body style instead of an empty chip
            // row.
            if (model.colors.isEmpty()) {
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
                    // Each colour becomes one chip. The label is always shown, and the swatch
                    // circle appears before it only when the colour carries a value.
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

        Column(
            modifier = Modifier.padding(top = dimens.spaceLg),
            verticalArrangement = Arrangement.spacedBy(dimens.spaceSm),
        ) {
            Text(
                text = stringResource(Res.string.item_detail_style),
                color = colors.onCanvasMuted,
                style = ClothisTheme.typography.caption,
            )
            // Tags follow the same rule as colours: an empty list shows the missing label, and
            // otherwise each tag is a chip that wraps onto new lines.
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

// Composables that render the marketplace block and the editing form of the clothing detail view.
@Composable
private fun MarketplaceSection(
    model: ClothingDetailUiModel,
    showAdd: Boolean,
    onAdd: () -> Unit,
    onOpenStore: (String) -> Unit,
) {
    // Shows the item's store link: the domain and an open button when a usable URL exists,
    // otherwise a note and, for owned items, a link that starts editing.
    val colors = ClothisTheme.colors
    val dimens = ClothisTheme.dimens

    Column(verticalArrangement = Arrangement.spacedBy(dimens.spaceSm), horizontalAlignment = Alignment.Start) {
        SectionHeading(stringResource(Res.string.item_detail_store))

        // storeUrl non-null is what makes the open button appear; a null storeDomain shows empty
        // text above it.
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
            // With no usable URL, hasStoreValue separates a value that was entered but rejected
            // (invalid text) from no value at all (empty text).
            Text(
                text = stringResource(
                    if (model.hasStoreValue) Res.string.item_detail_store_invalid
                    else Res.string.item_detail_store_empty,
                ),
                color = colors.onCanvasMuted,
                style = ClothisTheme.typography.body,
            )
            // The add link is offered only when the caller passes showAdd, which
            // ClothingDetailContent sets for owned items.
            if (showAdd) {
                DetailTextAction(stringResource(Res.string.item_detail_store_add), onAdd)
            }
        }
    }
}

@Composable
private fun ClothingEditForm(
    state: ClothingDetailUiState,
    onFieldChange: (ClothingField, String) -> Unit,
) {
    val dimens = ClothisTheme.dimens

    Column(verticalArrangement = Arrangement.spacedBy(dimens.spaceMd), horizontalAlignment = Alignment.Start) {
        // One text field per ClothingField entry, in the enum's declaration order. A field missing
        // from the draft shows an empty string, and every field is disabled while a save runs.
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
                    ClothingField.Style -> stringResource(Res.string.item_detail_style_hint)
                    ClothingField.StoreUrl -> stringResource(Res.string.item_detail_store_hint)
                    else -> null
                },
                keyboardOptions = if (field == ClothingField.StoreUrl) {
                    KeyboardOptions(keyboardType = KeyboardType.Uri)
                } else {
                    KeyboardOptions.Default
                },
            )
            // The inline message appears right under the field it belongs to, in the same loop
            // pass.
            if (field == ClothingField.Name && state.error == ClothingDetailError.NameRequired) {
                DetailStatus(stringResource(Res.string.item_detail_name_error))
            }
            if (field == ClothingField.StoreUrl && state.error == ClothingDetailError.InvalidUrl) {
                DetailStatus(stringResource(Res.string.item_detail_url_error))
            }
        }
    }
}

@Composable
private fun DetailActions(
    state: ClothingDetailUiState,
    onEditOrCancel: () -> Unit,
    onSave: () -> Unit,
    onAdd: () -> Unit,
    onRetry: () -> Unit,
) {
    val dimens = ClothisTheme.dimens
    // The action column has the same width cap and horizontal padding as the scrolling content, so
    // buttons line up with it.
    Column(
        modifier = Modifier.widthIn(max = dimens.detailContentMaxWidth).fillMaxWidth()
            .padding(horizontal = dimens.screenHorizontalPadding).padding(top = dimens.spaceSm, bottom = dimens.spaceSm),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(dimens.spaceXs),
    ) {
        Divider(color = ClothisTheme.colors.divider, thickness = dimens.borderWidth)
        // Ownership is unknown (null) while loading or after a failed check.
        when {
            // Edit mode is checked before ownership, so Save and Cancel replace the ownership
            // buttons whatever isOwned holds.
            state.isEditMode -> {
                ClothisPrimaryButton(
                    text = stringResource(if (state.isSaving) Res.string.item_detail_saving else Res.string.item_detail_save),
                    onClick = onSave,
                    modifier = Modifier.fillMaxWidth(),
                    isLoading = state.isSaving,
                )
                // Cancel calls the same toggle as Edit, which leaves edit mode, and is disabled
                // while saving.
                DetailTextAction(stringResource(Res.string.item_detail_cancel), onEditOrCancel, enabled = !state.isSaving)
            }
            // Owned items get an Edit button that calls the toggle.
            state.isOwned == true -> ClothisPrimaryButton(stringResource(Res.string.item_detail_edit), onEditOrCancel, Modifier.fillMaxWidth())
            // Items known not to be owned get an add button that shows the adding label and a
            // spinner while the wardrobe save runs.
            state.isOwned == false -> ClothisPrimaryButton(
                text = stringResource(if (state.isSavingToWardrobe) Res.string.item_detail_adding else Res.string.item_detail_add),
                onClick = onAdd,
                modifier = Modifier.fillMaxWidth(),
                isLoading = state.isSavingToWardrobe,
            )
            // Example: isOwned null with isLoading true shows the checking status; isOwned null
            // with isLoading false falls to the Retry button.
            state.isLoading -> DetailStatus(stringResource(Res.string.item_detail_checking))
            else -> ClothisPrimaryButton(stringResource(Res.string.item_detail_retry), onRetry, Modifier.fillMaxWidth())
        }
    }
}

@Composable
private fun DetailTextAction(text: String, onClick: () -> Unit, enabled: Boolean = true) {
    // The minimum height keeps the text button at least touchTargetMin tall, and disabled text
    // uses the muted colour.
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
    // Marked as a heading for accessibility, so screen readers can move between sections by
    // heading.
    Text(text = text, modifier = Modifier.semantics { heading() }, color = ClothisTheme.colors.onCanvas, style = ClothisTheme.typography.h2)
}

@Composable
private fun DetailStatus(text: String) {
    // A polite live region, so accessibility services announce changes to this text without
    // interrupting speech already in progress.
    Text(text = text, modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite }, color = ClothisTheme.colors.onCanvas, style = ClothisTheme.typography.body)
}

/**
 * 4 / 3f divides an Int by a Float, giving about 1.333; the f keeps integer division from
 * producing 1. Both the hero and its skeleton use this ratio.
 */
private const val IMAGE_RATIO = 4 / 3f

// Number of field placeholders shown below the image hero while loading.
private const val FIELD_COUNT = 4

// ─────────────────────────── Loading ───────────────────────────

/** Loading state — label plus skeleton blocks for the image hero and fields. */
@Composable
private fun ClothingDetailSkeleton() {
    // One shimmer state is shared by the hero placeholder and the field bars; each reads
    // pulse.value, so they move together.
    val dimens = ClothisTheme.dimens
    val pulse = rememberShimmerTranslation()

    Column(
        verticalArrangement = Arrangement.spacedBy(dimens.spaceLg),
        horizontalAlignment = Alignment.Start,
    ) {
        // The loading caption sits in a live region and is announced when the skeleton appears.
        DetailStatus(text = stringResource(Res.string.item_detail_loading))

        // Image hero placeholder.
        SkeletonCard(
            translation = pulse.value,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(IMAGE_RATIO),
            shape = RoundedCornerShape(dimens.radiusCard),
        )

        // FIELD_COUNT bars of buttonHeight each stand in for the attribute rows until the model
        // arrives.
        repeat(FIELD_COUNT) {
            SkeletonCard(
                translation = pulse.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimens.buttonHeight),
                shape = RoundedCornerShape(dimens.radiusChip),
            )
        }
    }
}

// ─────────────────────────── Field / error → label ───────────────────────────

private fun fieldResource(field: ClothingField): StringResource = when (field) {
    // The same label serves the attribute rows and the edit form fields. The when has no else, so
    // each ClothingField needs its own branch.
    ClothingField.Style -> Res.string.item_detail_style
    ClothingField.StoreUrl -> Res.string.item_detail_store_url
    ClothingField.Name -> Res.string.item_detail_name
    ClothingField.Season -> Res.string.item_detail_season
    ClothingField.Fit -> Res.string.item_detail_fit
    ClothingField.Material -> Res.string.item_detail_material
    ClothingField.Brand -> Res.string.item_detail_brand
    ClothingField.Occasion -> Res.string.item_detail_occasion
}

/**
 * Maps every view model error to its text. NameRequired and InvalidUrl use the same texts as the
 * inline messages in the edit form.
 */
private fun errorResource(error: ClothingDetailError): StringResource = when (error) {
    ClothingDetailError.Load -> Res.string.item_detail_load_error
    ClothingDetailError.NotFound -> Res.string.item_detail_not_found
    ClothingDetailError.Ownership -> Res.string.item_detail_ownership_error
    ClothingDetailError.Save -> Res.string.item_detail_save_error
    ClothingDetailError.Add -> Res.string.item_detail_add_error
    ClothingDetailError.NameRequired -> Res.string.item_detail_name_error
    ClothingDetailError.InvalidUrl -> Res.string.item_detail_url_error
    ClothingDetailError.OpenStore -> Res.string.item_detail_open_error
}

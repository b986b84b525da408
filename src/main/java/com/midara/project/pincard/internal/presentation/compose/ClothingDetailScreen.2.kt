package com.midara.project.pincard.internal.presentation.compose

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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.midara.project.designsystem.components.ClothisGhostButton
import com.midara.project.designsystem.components.SkeletonCard
import com.midara.project.designsystem.components.rememberShimmerTranslation
import com.midara.project.designsystem.theme.ClothisTheme
import com.midara.project.pincard.internal.presentation.viewmodel.WearWithState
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
import org.jetbrains.compose.resources.stringResource

/**
 * This height is used only for the loading skeleton cards. LookCard itself is given no height
 * here.
 */
private val LOOK_CARD_HEIGHT = 300.dp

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
        // Loading is plain centred text with no DetailScaffold, so there is no back button until
        // the load settles.
        ClothingDetailState.Loading -> Text(
            text = stringResource(Res.string.common_loading),
            style = ClothisTheme.typography.body,
            color = ClothisTheme.colors.muted,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxSize().wrapContentSize(Alignment.Center),
        )

        // NotFound and Error share one layout and differ only in the message. Neither offers a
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
    var showMore by rememberSaveable { mutableStateOf(false) }

    // The same signal is passed to DetailScaffold as resetSignal. ClothingDetailMessage passes
    // none.
    val scrollToTopSignal = TopScrollSignal()
    // The actions button opens a dropdown that closes on every click. Remove first asks through
    // DeleteItemDialog and only then hands the action to WardrobeActionHost's confirmation.
    var showActions by rememberSaveable { mutableStateOf(false) }
    // Saveable, so an open delete dialog comes back after the activity is recreated. The dropdown
    // state and the summary expansion behave the same way.
    var deleteRequested by rememberSaveable { mutableStateOf(false) }

    // The host reads the action state through a lambda. Its onConfirm is onItemAction, so a
    // confirmed Remove ends there.
    WardrobeActionHost(
        stateProvider = { itemAction },
        onConfirm = onItemAction,
    ) { requestConfirmation ->
    DetailScaffold(
        resetSignal = scrollToTopSignal,
        onBack = onBack,
        bar = {
            Box {
                ClothisIconButton(
                    icon = ClothisIcon.More,
                    contentDescription = stringResource(Res.string.item_detail_actions),
                    baseColor = ClothisTheme.colors.surface,
                    iconColor = ClothisTheme.colors.ink,
                    onClick = { showActions = !showActions },
                )
                DropdownMenu(expanded = showActions, onDismissRequest = { showActions = false }) {
                    // Hide goes straight to onItemAction with no confirmation step. Only Remove
                    // passes through DeleteItemDialog and requestConfirmation.
                    DropdownMenuItem(
                        text = { Text(stringResource(Res.string.common_hide)) },
                        leadingIcon = { ClothisIcon.Hide.Icon(size = 20.dp, tint = ClothisTheme.colors.ink) },
                        onClick = {
                            showActions = false
                            onItemAction(ItemAction.Hide)
                        },
                    )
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
            RemoteImage(
                imageKey = ClothingImage.key(item.id),
                modifier = Modifier.fillMaxWidth().aspectRatio(DETAIL_IMAGE_RATIO),
                failed = {
                    ClothisSurface {
                        // The failure placeholder fills the image's box, so a missing image keeps
                        // the aspect-ratio space and the layout below does not jump.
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
            // When metadata is settled and neither kind nor slot is known, the whole section is
            // left out, including the generate button.
            if (wearWithReady) {
                WearWithSection(
                    state = wearWith,
                    onGenerate = onGenerateWearWith,
                    onOpenLook = onOpenLook,
                )
            }

            ExpandableSection(
                title = stringResource(Res.string.item_detail_summary),
                icon = ClothisIcon.Wardrobe,
                collapsedText = item.summary,
                expanded = showMore,
                onToggle = { showMore = !showMore },
            )
        }

        // Confirming clears the flag before handing Remove on, so this dialog is gone when the
        // host's confirmation opens. Dismissing only clears the flag, and no action is sent.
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
    // This layout has no content to scroll and no signal to reset. It only shows the message and a
    // way back.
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
    val loading = state is WearWithState.Loading
    // Keyed on the Loading flag rather than on the state, so the effect restarts only when loading
    // begins or ends. Moving between non-loading states, such as Success to Error, never scrolls.
    // The inner check keeps the scroll for the entry into Loading and skips it on the exit.
    LaunchedEffect(loading) {
        if (state is WearWithState.Loading) sectionRequester.bringIntoView()
    }
    Column(
        modifier = Modifier.bringIntoViewRequester(sectionRequester),
        verticalArrangement = Arrangement.spacedBy(dimens.spaceLg),
        horizontalAlignment = Alignment.Start,
    ) {
        // The generate button shows while idle and stays while loading; the looks arrive below it.
        if (state is WearWithState.Idle || state is WearWithState.Loading) {
            val loadLabel = stringResource(Res.string.item_detail_wear_with)
            // The button is expanded only while idle. During loading it stays visible but
            // collapsed, and tapping it calls onGenerate again.
            ClothisGhostButton(
                label = loadLabel,
                onClick = onGenerate,
                modifier = Modifier.fillMaxWidth(),
                expanded = state is WearWithState.Idle,
            )
        }

        // The heading appears for every non-idle state, including Loading, AllSaved, NeedMore,
        // Unsupported and Error.
        if (state !is WearWithState.Idle) {
            SectionHeading(stringResource(Res.string.wear_with_title))
            when (state) {
                // Unreachable because of the check above. It is only there so the when stays
                // exhaustive.
                WearWithState.Idle -> Unit // short-circuited above
                WearWithState.Loading -> WearWithSkeletons()
                is WearWithState.Success -> WearWithLooks(state, onOpenLook)
                WearWithState.AllSaved ->
                    DetailStatus(stringResource(Res.string.wear_with_all_saved))

                is WearWithState.NeedMore -> {
                    // map is inline, so the composable stringResource can be called inside its
                    // lambda. joinToString uses ", " by default, so two missing categories become
                    // "A, B". An empty list puts an empty string into the message.
                    val names = state.missing
                        .map { stringResource(missingCategoryResource(it)) }
                        .joinToString()
                    DetailStatus(stringResource(Res.string.wear_with_need_more, names))
                }

                WearWithState.Unsupported ->
                    DetailStatus(stringResource(Res.string.wear_with_unsupported))

                // Retry calls the same onGenerate as the first request, so a retry follows the
                // same Loading path and the same bring-into-view scroll.
                WearWithState.Error -> {
                    DetailStatus(stringResource(Res.string.wear_with_error))
                    ClothisGhostButton(
                        label = stringResource(Res.string.wear_with_retry),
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
    // One shimmer translation is shared, so all placeholder cards animate in step.
    val shimmer by rememberShimmerTranslation()
    DetailStatus(stringResource(Res.string.wear_with_loading))
    // List(3) { it } is [0, 1, 2]: three placeholder cards, whose values are ignored. Each card
    // gets the fixed LOOK_CARD_HEIGHT of 300 dp.
    OutfitRows(items = List(3) { it }) {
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
    OutfitRows(items = state.looks) { look ->
        // A look without an image URL gets a static placeholder card; both open the look the same way.
        if (look.url.isBlank()) {
            LookWithoutImageCard(onClick = { onOpenLook(look.id) })
        } else {
            // Actions are turned off here, so a look card in this section can only be opened.
            LookCard(
                imageKey = look.url,
                onOpenLook = { onOpenLook(look.id) },
                showActions = false,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

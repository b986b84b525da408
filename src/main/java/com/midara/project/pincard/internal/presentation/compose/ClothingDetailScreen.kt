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

/** Shows a single clothing item, resolved by id with an optional already loaded item. */
@Composable
fun ClothingDetailScreen(
    clothingId: Int,
    initialClothe: Clothe? = null,
    onBack: () -> Unit = {},
    onOutfitClick: (Int) -> Unit = {},
) {
    // Keying by id gives each item its own view model, so moving from one item to another never
    // reuses the previous item's state; the parameters are only read when a new instance is
    // created.
    val viewModel: ClothingDetailViewModel = koinViewModel(key = "clothing-detail-$clothingId") {
        parametersOf(clothingId, initialClothe)
    }
    val uiState by viewModel.state.collectAsState()
    val wearWithState by viewModel.wearWith.collectAsState()
    val uriHandler = LocalUriHandler.current
    // The effect below stays alive for the whole lifetime of the view model, so it reads the
    // latest onBack through this state instead of restarting collection whenever the caller passes
    // a new lambda.
    val currentOnBack by rememberUpdatedState(onBack)

    // Leave the screen once the item has been saved to the wardrobe.
    LaunchedEffect(viewModel) {
        viewModel.savedToWardrobeEvent.collect { currentOnBack() }
    }

    // While editing or saving to the wardrobe, system back leaves edit mode instead of
    // leaving the screen; it does nothing while a save is running.
    val editing = uiState.isEditMode || uiState.isSavingToWardrobe
    BackHandler(enabled = editing) { if (!uiState.isSaving && !uiState.isSavingToWardrobe) viewModel.onEditToggle() }

    ClothingDetailContent(
        uiState = uiState,
        wearWith = wearWithState,
        onWearWithTap = viewModel::onWearWithClick,
        onOutfitClick = onOutfitClick,
        // Back in edit mode only leaves edit mode; otherwise back leaves the screen.
        onBack = { if (uiState.isEditMode) viewModel.onEditToggle() else onBack() },
        onEditToggle = viewModel::onEditToggle,
        onSave = viewModel::onSave,
        onSaveToWardrobe = viewModel::saveToWardrobe,
        onAnalyze = viewModel::retry,
        onFieldChange = viewModel::onFieldChange,
        onOpenStore = { url ->
            // A failure to open the store link is reported to the view model.
            runCatching { uriHandler.openUri(url) }.onFailure { viewModel.onStoreOpenFailed() }
        },
    )
}

private const val OUTFIT_COLUMNS = 2
private const val WEAR_WITH_SKELETON_COUNT = 3
private const val LOOK_CARD_CORNER_PERCENT = 20
private val LOOK_CARD_HEIGHT: Dp = 300.dp

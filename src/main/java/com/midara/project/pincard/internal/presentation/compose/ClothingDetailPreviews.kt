/*
 * Compose previews for the clothing detail screen and its wear-with section. Each detail preview
 * wraps ClothingDetailContent in ClothisTheme and gives it a ClothingDetailState. DetailPreview
 * keeps that state in one remembered mutableStateOf, which the edit, save and field-change
 * callbacks replace with copies, and it can enlarge text by providing its own Density. The
 * loading, error and partial previews pass a fixed state instead. Each wear-with preview hands one
 * WearWithState to WearWithPreview, and previewItem and previewLooks supply the sample data.
 */
package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density

import com.midara.project.designsystem.theme.ClothisTheme
import com.midara.project.pincard.internal.data.model.Clothe
import com.midara.project.pincard.internal.data.model.DraftLookPreview
import com.midara.project.pincard.internal.data.model.MissingCategory
import com.midara.project.pincard.internal.presentation.viewmodel.ClothingDetailError
import com.midara.project.pincard.internal.presentation.viewmodel.ClothingDetailState
import com.midara.project.pincard.internal.presentation.viewmodel.ClothingField
import com.midara.project.pincard.internal.presentation.viewmodel.WearWithState
import com.midara.project.pincard.internal.presentation.viewmodel.toDetailUiModel
import com.midara.project.pincard.internal.presentation.viewmodel.toEditFields

import taldeza.features.wardrobe_feature.generated.resources.Res

/**
 * With DetailPreview's defaults this is view mode for an owned item, with the sample item's
 * details and draft already filled.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFCFBF6)
@Composable
fun ClothingDetailOwnedPreview() {
    DetailPreview()
}

@Preview(showBackground = true, backgroundColor = 0xFFFCFBF6)
@Composable
fun ClothingDetailEditPreview() {
    // Starts with isEditMode true and a draft that toEditFields builds from the sample item, so
    // the field callbacks can be tried at once.
    DetailPreview(isEditMode = true)
}

/**
 * The annotation's fontScale and largeText both ask for a scale of 2. With largeText,
 * DetailPreview also provides a Density with fontScale 2f itself.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFCFBF6, fontScale = 2f)
@Composable
fun ClothingDetailLargeTextPreview() {
    DetailPreview(isEditMode = true, largeText = true)
}

@Preview(showBackground = true, backgroundColor = 0xFFFCFBF6)
@Composable
fun ClothingDetailCatalogPreview() {
    // isOwned is a nullable Boolean. false shows the catalog view of an item the
    // current user does not own.
    DetailPreview(isOwned = false)
}

/**
 * Only isLoading and isOwned are set. clothe, details and draft keep ClothingDetailState's
 * defaults, and just the two required callbacks are passed.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFCFBF6)
@Composable
fun ClothingDetailLoadingPreview() {
    ClothisTheme {
        ClothingDetailContent(
            state = ClothingDetailState(isLoading = true, isOwned = true),
            onBack = {},
            onAddToWardrobe = {},
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFCFBF6)
@Composable
fun ClothingDetailErrorPreview() {
    ClothisTheme {
        // isOwned is not set here, so it keeps its default in ClothingDetailState, unlike the
        // loading preview, which sets it to true.
        ClothingDetailContent(
            state = ClothingDetailState(
                isLoading = false,
                error = ClothingDetailError.Load,
            ),
            onBack = {},
            onAddToWardrobe = {},
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFCFBF6)
@Composable
fun ClothingDetailPartialPreview() {
    // Only id, name and imageUrl are set, with a long name and an empty imageUrl, to show a partly
    // filled item. The callbacks are left out, so ClothingDetailContent's default parameters are
    // used.
    val clothe = remember {
        Clothe(
            id = 1,
            name = "Длинное название вещи с дополнительным описанием фасона, материала и коллекции",
            imageUrl = "",
        )
    }
    ClothisTheme {
        ClothingDetailContent(
            state = ClothingDetailState(
                clothe = clothe,
                details = clothe.toDetailUiModel(),
                isLoading = false,
                isOwned = true,
            ),
        )
    }
}

/**
 * Interactive detail preview: the three flags pick the starting mode, ownership and text scale,
 * and the callbacks below rewrite a local state instead of calling a view model.
 */
@Composable
private fun DetailPreview(
    isEditMode: Boolean = false,
    isOwned: Boolean? = true,
    largeText: Boolean = false,
) {
    // Built once per composition. onEdit and onSave copy from this same instance, so the item's
    // other fields stay as previewItem sets them.
    val clothe = remember { previewItem() }
    // remember has no keys, so isEditMode and isOwned are read only on first
    // composition. Later changes come only from the callbacks writing state.value.
    val state = remember {
        // details and draft are both built from the same item, so view mode and edit mode start
        // from matching values.
        mutableStateOf(
            ClothingDetailState(
                clothe = clothe,
                details = clothe.toDetailUiModel(),
                draft = clothe.toEditFields(),
                isLoading = false,
                isEditMode = isEditMode,
                isOwned = isOwned,
            ),
        )
    }
    // Read before the provider below replaces it, so the provider copies density from the
    // surrounding composition.
    val baseDensity = LocalDensity.current
    // Only fontScale changes. For example, with largeText false and an inherited scale of 1.0, the
    // provided Density keeps 1.0 and the same pixels per dp.
    val fontScale = if (largeText) 2f else baseDensity.fontScale
    CompositionLocalProvider(
        LocalDensity provides Density(
            density = baseDensity.density,
            fontScale = fontScale,
        ),
    ) {
        // ClothisTheme sits inside the provider, so the theme and all content below it read the
        // replaced Density.
        ClothisTheme {
            // On save, only the Name field is copied into the item, and a Name missing from draft
            // saves as an empty name. Edit and Cancel both toggle the mode and rebuild draft from
            // the first remembered item, so edits from cancel and earlier saves are dropped. On
            // field change, map plus replaces any earlier value for that field.
            ClothingDetailContent(
                state = state.value,
                onEdit = {
                    state.value = state.value.copy(
                        isEditMode = !state.value.isEditMode,
                        draft = clothe.toEditFields(),
                        didSave = false,
                    )
                },
                onSave = {
                    val name = state.value.draft[ClothingField.Name].orEmpty()
                    val savedClothe = clothe.copy(name = name)
                    state.value = state.value.copy(
                        clothe = savedClothe,
                        details = savedClothe.toDetailUiModel(),
                        isEditMode = false,
                        didSave = true,
                    )
                },
                onFieldChange = { field, value ->
                    state.value = state.value.copy(draft = state.value.draft + (field to value))
                },
            )
        }
    }
}

/**
 * Shows WearWithSection alone with no-op onGenerate and onOpenLook, so each preview shows only how
 * the given state is drawn.
 */
@Composable
private fun WearWithPreview(state: WearWithState) {
    ClothisTheme {
        Column(
            modifier = Modifier
                .background(ClothisTheme.colors.canvas)
                .padding(ClothisTheme.dimens.screenHorizontalPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            WearWithSection(
                state = state,
                onGenerate = {},
                onOpenLook = {},
            )
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFCFBF6)
@Composable
fun WearWithIdlePreview() {
    WearWithPreview(WearWithState.Idle)
}

@Preview(showBackground = true, backgroundColor = 0xFFFCFBF6)
@Composable
fun WearWithLoadingPreview() {
    WearWithPreview(WearWithState.Loading)
}

@Preview(showBackground = true, backgroundColor = 0xFFFCFBF6)
@Composable
fun WearWithSuccessPreview() {
    // Success takes the three looks in previewLooks, including one with an empty url.
    WearWithPreview(WearWithState.Success(previewLooks))
}

@Preview(showBackground = true, backgroundColor = 0xFFFCFBF6)
@Composable
fun WearWithAllSavedPreview() {
    WearWithPreview(WearWithState.AllSaved)
}

@Preview(showBackground = true, backgroundColor = 0xFFFCFBF6)
@Composable
fun WearWithNeedMorePreview() {
    // Two missing categories are listed, so the section gets a list of more than one entry to
    // show.
    WearWithPreview(
        WearWithState.NeedMore(
            missingCategories = listOf(
                MissingCategory.Bottom,
                MissingCategory.Shoes,
            ),
        ),
    )
}

@Preview(showBackground = true, backgroundColor = 0xFFFCFBF6)
@Composable
fun WearWithUnsupportedPreview() {
    WearWithPreview(WearWithState.Unsupported)
}

@Preview(showBackground = true, backgroundColor = 0xFFFCFBF6)
@Composable
fun WearWithErrorPreview() {
    WearWithPreview(WearWithState.Error)
}

/**
 * Top-level and built once. lookIds are 1 to 3, and the second look's url is empty, so the list
 * mixes looks with and without a url.
 */
private val previewLooks = listOf(
    DraftLookPreview(
        lookId = 1,
        url = "https://example.com/look-1.png",
    ),
    DraftLookPreview(
        lookId = 2,
        url = "",
    ),
    DraftLookPreview(
        lookId = 3,
        url = "https://example.com/look-3.png",
    ),
)

/**
 * Returns a new Clothe with most descriptive fields filled in. The one color is a hex string, and
 * imageUrl comes from Res.getUri for a drawable in the generated resources, unlike the empty
 * imageUrl in the partial preview.
 */
private fun previewItem() = Clothe(
    id = 1,
    name = "Прямые брюки",
    occasion = "На каждый день",
    colors = listOf("#242424"),
    imageUrl = Res.getUri("drawable/preview_trousers.png"),
    brand = "COS",
    storeUrl = "https://www.cos.com/",
    fit = "Свободная",
    season = "Весна, осень",
    material = "Шерсть",
    category = "Брюки",
    styleTags = "Минимализм, повседневный",
)

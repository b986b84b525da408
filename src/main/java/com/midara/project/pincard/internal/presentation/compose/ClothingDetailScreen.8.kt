package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.midara.project.designsystem.components.SkeletonCard
import com.midara.project.designsystem.components.rememberShimmerTranslation
import com.midara.project.designsystem.theme.ClothisTheme
import com.midara.project.pincard.internal.presentation.viewmodel.ClothingDetailError
import com.midara.project.pincard.internal.presentation.viewmodel.ClothingField
import taldeza.features.wardrobe_feature.generated.resources.Res
import taldeza.features.wardrobe_feature.generated.resources.item_detail_add_error
import taldeza.features.wardrobe_feature.generated.resources.item_detail_brand
import taldeza.features.wardrobe_feature.generated.resources.item_detail_fit
import taldeza.features.wardrobe_feature.generated.resources.item_detail_loading
import taldeza.features.wardrobe_feature.generated.resources.item_detail_load_error
import taldeza.features.wardrobe_feature.generated.resources.item_detail_material
import taldeza.features.wardrobe_feature.generated.resources.item_detail_name
import taldeza.features.wardrobe_feature.generated.resources.item_detail_name_error
import taldeza.features.wardrobe_feature.generated.resources.item_detail_not_found
import taldeza.features.wardrobe_feature.generated.resources.item_detail_occasion
import taldeza.features.wardrobe_feature.generated.resources.item_detail_open_error
import taldeza.features.wardrobe_feature.generated.resources.item_detail_ownership_error
import taldeza.features.wardrobe_feature.generated.resources.item_detail_save_error
import taldeza.features.wardrobe_feature.generated.resources.item_detail_season
import taldeza.features.wardrobe_feature.generated.resources.item_detail_style
import taldeza.features.wardrobe_feature.generated.resources.item_detail_store_url
import taldeza.features.wardrobe_feature.generated.resources.item_detail_url_error
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * 4 is an Int and 3f a Float, so this is a Float of about 1.333; written as 4 / 3 it would be
 * integer division and give 1. aspectRatio takes width over height, so a 300 dp wide hero is 225
 * dp tall.
 */
private const val IMAGE_RATIO = 4 / 3f

// Number of field placeholders shown below the image hero while loading.
private const val FIELD_COUNT = 4

// ─────────────────────────── Loading ───────────────────────────

/** Loading state — label plus skeleton blocks for the image hero and fields. */
@Composable
private fun ClothingDetailSkeleton() {
    val dimens = ClothisTheme.dimens
    // One shimmer translation is shared by every placeholder below, so all blocks pulse in step
    // instead of each running its own animation.
    val pulse = rememberShimmerTranslation()

    Column(
        verticalArrangement = Arrangement.spacedBy(dimens.spaceLg),
        horizontalAlignment = Alignment.Start,
    ) {
        // The text label sits above the skeleton blocks, so the loading state is also conveyed in
        // words, not only by the shimmer.
        DetailStatus(text = stringResource(Res.string.item_detail_loading))

        // Image hero placeholder.
        SkeletonCard(
            translation = pulse.value,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(IMAGE_RATIO),
            shape = RoundedCornerShape(dimens.radiusCard),
        )

        repeat(FIELD_COUNT) {
            // Field placeholders take the button height and chip radius so they match those tokens
            // rather than the card radius used by the hero.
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
    // This `when` has no else branch, so it compiles only while it covers every ClothingField; a
    // new field must get a label here.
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
 * Like fieldResource, this covers every ClothingDetailError without an else branch, so a new error
 * stops the build until it is mapped to a message.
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

package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage
import com.midara.project.designsystem.theme.ClothisTheme
import com.midara.project.pincard.internal.presentation.viewmodel.ClothingDetailUiModel
import taldeza.features.wardrobe_feature.generated.resources.Res
import taldeza.features.wardrobe_feature.generated.resources.item_detail_image_loading
import taldeza.features.wardrobe_feature.generated.resources.item_detail_image_missing
import org.jetbrains.compose.resources.stringResource

// Hero block: the clothing image inside a framed box, with loading and missing-image placeholders.
@Composable
private fun ClothingHero(model: ClothingDetailUiModel) {
    val spacing = ClothisTheme.dimens
    val palette = ClothisTheme.colors
    // Keyed on imageUrl so a new URL starts again from "loading". Without the key, an earlier
    // failure or success would carry over to the next image.
    var isError by remember(model.imageUrl) { mutableStateOf(false) }
    var isLoaded by remember(model.imageUrl) { mutableStateOf(false) }

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // A fixed 4:3 frame capped at detailImageMaxWidth, e.g. 320 wide gives 240 tall. Its size
        // never depends on the image, so the layout holds still while loading.
        Box(
            modifier = Modifier
                .widthIn(max = spacing.detailImageMaxWidth)
                .fillMaxWidth()
                .aspectRatio(4f / 3f)
                .clip(RoundedCornerShape(spacing.radiusCard))
                .background(palette.surface),
            contentAlignment = Alignment.Center,
        ) {
            // 背景文字
            if (model.imageUrl.isBlank() || isError || !isLoaded) {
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
                // Composed after the text, so it draws on top of it. After a failed load it is
                // dropped and stays dropped until imageUrl changes, which leaves the "missing"
                // text showing.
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

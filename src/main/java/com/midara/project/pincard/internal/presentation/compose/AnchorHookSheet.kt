/*
 * Shows a bottom sheet for an AnchorHookState, with a celebration burst around the saved item's
 * image, a title chosen by state, and primary and ghost action buttons. AnchorHookSheet decides
 * from the state whether the sheet is shown and animates it in and out. AnchorHookSheetContent
 * lays out the surface and turns a long enough downward swipe into a dismissal. Each child
 * composable switches on the same state object. The only ways out are onGenerateDrafts with the
 * anchor clotheId, and onDismiss from the ghost button or the swipe.
 */
package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import com.midara.project.designsystem.components.ClothisGhostButton
import com.midara.project.designsystem.components.ClothisPrimaryButton
import com.midara.project.designsystem.theme.ClothisTheme
import com.midara.project.pincard.internal.presentation.viewmodel.AnchorHookState

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

import taldeza.features.wardrobe_feature.generated.resources.Res
import taldeza.features.wardrobe_feature.generated.resources.anchor_hook_cta
import taldeza.features.wardrobe_feature.generated.resources.anchor_hook_dismiss
import taldeza.features.wardrobe_feature.generated.resources.anchor_hook_generating
import taldeza.features.wardrobe_feature.generated.resources.anchor_hook_title
import taldeza.features.wardrobe_feature.generated.resources.wear_with_all_saved
import taldeza.features.wardrobe_feature.generated.resources.wear_with_need_more

import org.jetbrains.compose.resources.stringResource

/**
 * Held in dp and turned into pixels with density inside pointerInput, so on a density 3 screen the
 * threshold is 240 px of downward drag.
 */
private const val SWIPE_DOWN_THRESHOLD_DP = 80

/**
 * Hidden and Error hide the sheet and every other state shows it. Entry slides up from the sheet's
 * full height with a fade over 350 ms; exit slides down with a fade over a shorter 250 ms.
 * modifier goes on the animated wrapper, not on the sheet surface.
 */
@Composable
fun AnchorHookSheet(
    state: AnchorHookState,
    onGenerateDrafts: (Int) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val visible = state !is AnchorHookState.Hidden && state !is AnchorHookState.Error

    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = slideInVertically(
            animationSpec = tween(durationMillis = 350, easing = FastOutSlowInEasing),
            initialOffsetY = { it },
        ) + fadeIn(animationSpec = tween(durationMillis = 350)),
        exit = slideOutVertically(
            animationSpec = tween(durationMillis = 250),
            targetOffsetY = { it },
        ) + fadeOut(animationSpec = tween(durationMillis = 250)),
    ) {
        // The content gets the same state that decided visibility, so the child composables
        // re-branch on it.
        AnchorHookSheetContent(state, onGenerateDrafts, onDismiss)
    }
}

@Composable
private fun AnchorHookSheetContent(
    state: AnchorHookState,
    onGenerateDrafts: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    val colors = ClothisTheme.colors
    val dimens = ClothisTheme.dimens
    // Bottom padding adds the navigation bar inset, the nav island height and its gap, so the
    // buttons sit clear of all three.
    val bottomInset = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    // Running total of downward drag pixels for the current gesture; it is reset on start, end and
    // cancel, so each drag is judged on its own.
    var dragAccumulator by remember { mutableStateOf(0f) }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(
                RoundedCornerShape(
                    topStart = dimens.radiusSheet,
                    topEnd = dimens.radiusSheet,
                ),
            )
            .background(colors.surfaceElevated)
            .pointerInput(Unit) {
                // Only downward drag distance counts towards the dismiss threshold.
                detectVerticalDragGestures(
                    onDragStart = { dragAccumulator = 0f },
                    onDragEnd = {
                        if (dragAccumulator > SWIPE_DOWN_THRESHOLD_DP * density) {
                            // The check runs only on release, never mid-drag. With an 80 dp
                            // threshold at density 3 (240 px), dragging 200 px down, 100 px up,
                            // then 60 px down counts 260 px because upward deltas are dropped, so
                            // the sheet dismisses.
                            onDismiss()
                        }
                        dragAccumulator = 0f
                    },
                    onDragCancel = { dragAccumulator = 0f },
                    onVerticalDrag = { _, delta ->
                        if (delta > 0f) dragAccumulator += delta
                    },
                )
            }
            .padding(
                start = dimens.screenHorizontalPadding,
                end = dimens.screenHorizontalPadding,
                top = dimens.spaceLg,
                bottom = bottomInset + dimens.navIslandHeight + dimens.navIslandBottomGap,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // spacedBy puts spaceMd between every child, on top of the explicit Spacers, so the gaps
        // add up.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(dimens.spaceMd),
        ) {
            DragHandle(colors.onCanvasMuted)
            Spacer(Modifier.height(dimens.spaceXs))

            // Only Celebrate draws the burst; its imageUrl may be null.
            if (state is AnchorHookState.Celebrate) {
                CelebrateBurst(state.imageUrl)
                Spacer(Modifier.height(dimens.spaceSm))
            }

            SheetTitle(state)

            Spacer(Modifier.height(dimens.spaceSm))

            SheetActions(state, onGenerateDrafts, onDismiss)
        }
    }
}

@Composable
private fun DragHandle(color: Color) {
    val dimens = ClothisTheme.dimens
    Box(
        modifier = Modifier
            .width(dimens.space3xl)
            .height(dimens.spaceXs)
            .clip(RoundedCornerShape(dimens.progressStroke))
            .background(color.copy(alpha = 0.4f)),
    )
}

@Composable
private fun CelebrateBurst(imageUrl: String?) {
    // progress drives the particles and scale drives the image pop; both start at 0, so the image
    // stays invisible until the spring begins.
    val progress = remember { Animatable(0f) }
    val scale = remember { Animatable(0f) }

    // Keyed on Unit, so it runs once each time the burst enters composition. animateTo suspends,
    // so the particles start only after the bouncy stiffness-1500 spring on the image has settled.
    LaunchedEffect(Unit) {
        scale.animateTo(1f, spring(Spring.DampingRatioMediumBouncy, 1500f))
        progress.animateTo(1f, tween(600, easing = FastOutSlowInEasing))
    }

    val burstColor = ClothisTheme.colors.clay
    Box(
        modifier = Modifier.size(88.dp),
        contentAlignment = Alignment.Center,
    ) {
        Canvas(modifier = Modifier.size(88.dp)) {
            // Reading progress.value inside the draw block redraws the canvas on every animation
            // frame.
            drawBurst(progress.value, burstColor)
        }
        // The 64 dp image inside the 88 dp box leaves a 12 dp ring where the particles are seen
        // leaving the image edge.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .size(64.dp)
                .clip(CircleShape)
                .scale(scale.value),
            contentScale = ContentScale.Crop,
        )
    }
}

/**
 * Spreads eight dots 45 degrees apart, moving out from the centre to the canvas edge while they
 * fade and shrink to half size. For an 88 dp canvas at progress 0.5, each dot sits 22 dp from the
 * centre with alpha 0.5 and a 3 dp radius (4 dp × 0.75). At progress 1 the alpha is 0, so the dots
 * vanish at the edge.
 */
private fun DrawScope.drawBurst(progress: Float, color: Color) {
    // Skips drawing until the progress animation has started.
    if (progress <= 0f) return
    val cx = size.width / 2f
    val cy = size.height / 2f
    val maxRadius = size.minDimension / 2f
    val particleCount = 8
    val particleSize = 4.dp.toPx()

    repeat(particleCount) { i ->
        val angle = (i * 2 * PI / particleCount).toFloat()
        val distance = maxRadius * progress
        val x = cx + distance * cos(angle)
        val y = cy + distance * sin(angle)
        val alpha = (1f - progress).coerceIn(0f, 1f)
        val scale = 1f - 0.5f * progress
        drawCircle(
            color = color.copy(alpha = alpha),
            radius = particleSize * scale,
            center = Offset(x, y),
        )
    }
}

@Composable
private fun SheetTitle(state: AnchorHookState) {
    val colors = ClothisTheme.colors
    // The when is exhaustive over the six states. Celebrate and Generating share one title, and
    // NeedMore fills its template with the missing category names joined by commas.
    val text = when (state) {
        is AnchorHookState.Celebrate,
        is AnchorHookState.Generating,
        -> stringResource(Res.string.anchor_hook_title)

        is AnchorHookState.NeedMore -> {
            val names = state.missing.map { stringResource(missingCategoryResource(it)) }
            stringResource(Res.string.wear_with_need_more, names.joinToString(", "))
        }

        AnchorHookState.AllSaved -> stringResource(Res.string.wear_with_all_saved)
        AnchorHookState.Hidden, AnchorHookState.Error -> ""
    }
    // Hidden and Error give empty text, so no Text is emitted for them.
    if (text.isEmpty()) return
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        color = colors.onCanvas,
        style = ClothisTheme.typography.title,
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun SheetActions(
    state: AnchorHookState,
    onGenerateDrafts: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    val isGenerating = state is AnchorHookState.Generating
    val isCelebrate = state is AnchorHookState.Celebrate
    // Only Celebrate and Generating carry a clotheId. Every other state leaves anchorId null,
    // which hides the primary button.
    val anchorId = when (state) {
        is AnchorHookState.Celebrate -> state.clotheId
        is AnchorHookState.Generating -> state.clotheId
        else -> null
    }

    // In Generating, the same button shows the generating label with isLoading set. In Celebrate
    // it shows the call-to-action label. Both pass the captured anchorId to onGenerateDrafts.
    if ((isCelebrate || isGenerating) && anchorId != null) {
        val label = if (isGenerating) {
            stringResource(Res.string.anchor_hook_generating)
        } else {
            stringResource(Res.string.anchor_hook_cta)
        }
        ClothisPrimaryButton(
            text = label,
            onClick = { onGenerateDrafts(anchorId) },
            modifier = Modifier.fillMaxWidth(),
            isLoading = isGenerating,
        )
    }

    // Lists all four visible states, so the dismiss button appears whenever the sheet shows and
    // never for Hidden or Error.
    if (state is AnchorHookState.NeedMore || state is AnchorHookState.AllSaved || isCelebrate || isGenerating) {
        ClothisGhostButton(
            text = stringResource(Res.string.anchor_hook_dismiss),
            onClick = onDismiss,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Preview
@Composable
private fun PreviewCelebrate() {
    ClothisTheme {
    }
}

@Preview
@Composable
private fun PreviewGenerating() {
    ClothisTheme {
    }
}

@Preview
@Composable
private fun PreviewNeedMore() {
    ClothisTheme {
    }
}

@Preview
@Composable
private fun PreviewAllSaved() {
    ClothisTheme {
    }
}

@Preview
@Composable
private fun PreviewHidden() {
    ClothisTheme {
    }
}

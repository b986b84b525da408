/*
 * Draws shimmer loading placeholders. rememberShimmerTranslation animates one position value
 * without end, and SkeletonCard turns a position into a diagonal gradient background. Callers
 * create the translation once and pass its current value to every card, so they all move together.
 * Colours and the default corner radius come from ClothisTheme.
 */
package com.midara.project.designsystem.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import com.midara.project.designsystem.theme.ClothisTheme

/** Width in pixels of the light band that sweeps across a [SkeletonCard]. */
private const val SHIMMER_BAND = 600f

/**
 * The shimmer position in pixels, running from 0 to [SHIMMER_BAND] * 3 and starting again. One
 * value shared by several cards keeps their bands in step.
 */
@Composable
fun rememberShimmerTranslation(): State<Float> =
    rememberInfiniteTransition(label = "shimmer").animateFloat(
        initialValue = 0f,
        targetValue = SHIMMER_BAND * 3,
        animationSpec = infiniteRepeatable(tween(1200, easing = LinearEasing), RepeatMode.Restart),
        label = "shimmerTranslation",
    )

/** A loading placeholder in [shape], with a diagonal light band at [translation]. */
@Composable
fun SkeletonCard(
    translation: Float,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(ClothisTheme.dimens.radiusCard),
) {
    val colors = ClothisTheme.colors
    // The bright band runs diagonally from (t − 600, t − 600) to (t, t). Example: at t = 900 it
    // spans 300 to 900 on both axes. Outside that span the gradient clamps to surfaceElevated at
    // both ends.
    val brush = Brush.linearGradient(
        colors = listOf(colors.surfaceElevated, colors.segmentActive, colors.surfaceElevated),
        start = Offset(translation - SHIMMER_BAND, translation - SHIMMER_BAND),
        end = Offset(translation, translation),
    )
    // The Box has no content, so the modifier passed in must give it a size, or nothing is drawn.
    Box(modifier = modifier.background(brush, shape))
}

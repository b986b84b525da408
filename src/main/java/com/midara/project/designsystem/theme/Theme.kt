/*
 * Defines the Clothis design tokens and makes them available to Compose. ClothisTheme provides
 * colour, dimension and typography instances through composition locals, then wraps the content in
 * a Material dark theme mapped from the same colours. Components read the tokens through the
 * ClothisTheme object, whose getters read those locals. Reads therefore resolve to the nearest
 * ClothisTheme above them, or to the local's default when none is present.
 */
package com.midara.project.designsystem.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The palette of Color.kt under the names the screens read. */
@Immutable
data class ClothisColors(
    val canvas: Color = Canvas,
    val surface: Color = Surface,
    val clay: Color = Clay,
    val teal: Color = Teal,
    val onCanvas: Color = OnCanvas,
    val onCanvasMuted: Color = OnCanvasMuted,
    val onSurface: Color = OnSurface,
    val onSurfaceMuted: Color = OnSurfaceMuted,
    val onClay: Color = OnClay,
    val onTeal: Color = OnTeal,
    val divider: Color = Divider,
    val surfaceDivider: Color = SurfaceDivider,
    val surfaceElevated: Color = SurfaceElevated,
    val segmentTrack: Color = SegmentTrack,
    val segmentActive: Color = SegmentActive,
    val ghostSurface: Color = GhostSurface,
    val glassTint: Color = GlassTint,
    val glassStroke: Color = GlassStroke,
    val error: Color = ErrorColor,
    /** Secondary text on the canvas. */
    val muted: Color = OnCanvasMuted,
    /** Icons and text drawn on a light surface. */
    val ink: Color = OnSurface,
)

/** Spacing, radii and component sizes shared by every screen. */
@Immutable
data class ClothisDimens(
    val spaceXs: Dp = 4.dp,
    val spaceSm: Dp = 8.dp,
    val spaceMd: Dp = 12.dp,
    val spaceLg: Dp = 16.dp,
    val spaceXl: Dp = 24.dp,
    val space2xl: Dp = 32.dp,
    val space3xl: Dp = 40.dp,
    val radiusChip: Dp = 12.dp,
    val radiusButton: Dp = 16.dp,
    val radiusCard: Dp = 20.dp,
    val radiusSheet: Dp = 28.dp,
    /** Larger than any control's half height, so corners become a full pill. */
    val radiusFull: Dp = 999.dp,
    val buttonHeight: Dp = 52.dp,
    val touchTargetMin: Dp = 48.dp,
    val iconButtonIcon: Dp = 24.dp,
    val progressStroke: Dp = 2.dp,
    val borderWidth: Dp = 1.dp,
    val screenHorizontalPadding: Dp = 20.dp,
    val navIslandHeight: Dp = 64.dp,
    val navIslandBottomGap: Dp = 16.dp,
    val detailContentMaxWidth: Dp = 600.dp,
    val detailImageMaxWidth: Dp = 320.dp,
)

/**
 * A static local does not track individual reads, so a new provided value recomposes the whole
 * subtree beneath it; the default instance is used when no provider is above.
 */
internal val LocalClothisColors = staticCompositionLocalOf { ClothisColors() }
internal val LocalClothisDimens = staticCompositionLocalOf { ClothisDimens() }

/**
 * Provides the Clothis colours, dimensions and typography to [content], over a dark Material theme
 * built from the same palette so plain Material components read well on the canvas.
 */
@Composable
fun ClothisTheme(content: @Composable () -> Unit) {
    // This one colours instance feeds both the local and the Material palette below, so the two
    // always agree.
    val colors = ClothisColors()
    CompositionLocalProvider(
        LocalClothisColors provides colors,
        LocalClothisDimens provides ClothisDimens(),
        LocalClothisTypography provides ClothisTypography(),
    ) {
        // Material surface maps to surfaceElevated and onSurface to onCanvas, not to the Clothis
        // surface tokens, so plain Material components draw on the elevated tone with canvas text.
        MaterialTheme(
            colors = darkColors(
                primary = colors.clay,
                onPrimary = colors.onClay,
                secondary = colors.teal,
                onSecondary = colors.onTeal,
                background = colors.canvas,
                onBackground = colors.onCanvas,
                surface = colors.surfaceElevated,
                onSurface = colors.onCanvas,
                error = colors.error,
            ),
            content = content,
        )
    }
}

/**
 * The getters are ReadOnlyComposable because they only read a local, and they can be called from
 * any composable under ClothisTheme.
 */
object ClothisTheme {
    val colors: ClothisColors
        @Composable @ReadOnlyComposable get() = LocalClothisColors.current

    val dimens: ClothisDimens
        @Composable @ReadOnlyComposable get() = LocalClothisDimens.current

    val typography: ClothisTypography
        @Composable @ReadOnlyComposable get() = LocalClothisTypography.current
}

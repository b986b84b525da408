/*
 * Holds the palette as internal ARGB constants, each background paired with an On color for
 * content drawn on it. OnClay and OnTeal reuse the OnSurface and OnCanvas values, and the dividers
 * reuse on-color RGB at low alpha.
 */
package com.midara.project.designsystem.theme

import androidx.compose.ui.graphics.Color

internal val Canvas = Color(0xFF141210)
internal val Surface = Color(0xFFFBF8F3)
internal val Clay = Color(0xFFC96A4C)
internal val Teal = Color(0xFF00958B)

internal val OnCanvas = Color(0xFFF5F1EA)
internal val OnCanvasMuted = Color(0xFFA8A198)
internal val OnSurface = Color(0xFF1E1B18)
/**
 * Same RGB as OnSurface but with alpha 0x8C instead of 0xFF, so it blends toward whatever lies
 * beneath it.
 */
internal val OnSurfaceMuted = Color(0x8C1E1B18)
internal val OnClay = Color(0xFF1E1B18)
internal val OnTeal = Color(0xFFF5F1EA)

// Low-opacity dividers, ~8-10% of the on-color.
internal val Divider = Color(0x1AF5F1EA)
internal val SurfaceDivider = Color(0x141E1B18)

// Layered-surface tonal values.
internal val SurfaceElevated = Color(0xFF26231F)
internal val SegmentTrack = Color(0xFF271E1B)
internal val SegmentActive = Color(0xFF3D322F)
internal val GhostSurface = Color(0xFFF1ECE3)

// Liquid-glass values.
internal val GlassTint = Color(0xB31C1A17)
internal val GlassStroke = Color(0x1AFFFFFF)

// Semantic error red.
internal val ErrorColor = Color(0xFFD14A3A)

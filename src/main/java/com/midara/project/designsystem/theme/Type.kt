package com.midara.project.designsystem.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.font.FontFamily

/**
 * Manrope resolves to the platform default family.
 */
internal val Manrope = FontFamily.Default

/**
 * Static local: replacing the provided value recomposes the whole subtree.
 */
internal val LocalClothisTypography = staticCompositionLocalOf { ClothisTypography() }

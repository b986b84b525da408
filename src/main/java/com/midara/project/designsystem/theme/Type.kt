/*
 * Defines the text styles as an immutable data class with defaults and exposes them through a
 * static composition local. Composables read typography from the local, and a provider can supply
 * a different instance.
 */
package com.midara.project.designsystem.theme

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Aliases FontFamily.Default, so all five styles render in the platform's default font.
 */
internal val Manrope = FontFamily.Default

/**
 * Changing a static local's provided value recomposes the whole subtree under the provider, which
 * suits rarely changing values. Without a provider, readers get a default ClothisTypography.
 */
internal val LocalClothisTypography = staticCompositionLocalOf { ClothisTypography() }

/** The five text styles of the design system, all in [Manrope]. */
@Immutable
data class ClothisTypography(
    val h1: TextStyle = TextStyle(fontFamily = Manrope, fontWeight = FontWeight.Bold, fontSize = 28.sp, lineHeight = 34.sp),
    val h2: TextStyle = TextStyle(fontFamily = Manrope, fontWeight = FontWeight.SemiBold, fontSize = 22.sp, lineHeight = 28.sp),
    val title: TextStyle = TextStyle(fontFamily = Manrope, fontWeight = FontWeight.SemiBold, fontSize = 16.sp, lineHeight = 22.sp),
    val body: TextStyle = TextStyle(fontFamily = Manrope, fontWeight = FontWeight.Normal, fontSize = 15.sp, lineHeight = 21.sp),
    val caption: TextStyle = TextStyle(fontFamily = Manrope, fontWeight = FontWeight.Normal, fontSize = 12.sp, lineHeight = 16.sp),
)

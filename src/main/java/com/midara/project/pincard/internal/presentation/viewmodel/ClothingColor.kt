/*
 * Pairs a color label with a Compose Color, which may be null.
 */
package com.midara.project.pincard.internal.presentation.viewmodel

import androidx.compose.ui.graphics.Color

data class ClothingColor(
    val label: String,
    val color: Color?,
)

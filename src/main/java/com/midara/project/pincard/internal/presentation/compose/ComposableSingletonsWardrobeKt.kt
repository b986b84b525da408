/*
 * Holds the wardrobe's add-item label as a RowScope composable. It draws medium-weight text in a
 * fixed ARGB color that overrides the surrounding content color.
 */
package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

internal object ComposableSingletonsWardrobeKt {
  @JvmField var addClotheLabel: @Composable RowScope.() -> Unit = @Composable {
    Text(text = "Добавить вещь", fontWeight = FontWeight.Medium, color = Color(0xFF27272B))
  }
}

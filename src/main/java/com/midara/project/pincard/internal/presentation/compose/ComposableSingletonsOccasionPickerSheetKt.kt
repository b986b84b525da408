/*
 * Keeps the skip label and the placeholder for the custom tag field as composable lambdas, both
 * drawn in the same ARGB color literal.
 */
package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsOccasionPickerSheetKt {
  /**
   * The RowScope receiver lets this label fill a Row-based slot, while the placeholder below takes
   * no receiver.
   */
  @JvmField var skipLabel: @Composable RowScope.() -> Unit = @Composable {
    Text(text = "Пропустить", fontSize = 14.sp, color = Color(0xFF9AA0A6))
  }

  @JvmField var customTagPlaceholder: @Composable () -> Unit = @Composable {
    Text(text = "Введите свой тег", color = Color(0xFF9AA0A6))
  }
}

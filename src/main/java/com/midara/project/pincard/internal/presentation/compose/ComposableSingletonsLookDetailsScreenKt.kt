/*
 * Holds a single parameterless composable that draws the plain Text back label for the look
 * details screen.
 */
package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsLookDetailsScreenKt {
  @JvmField var backLabel: @Composable () -> Unit = @Composable {
    Text(text = "Назад")
  }
}

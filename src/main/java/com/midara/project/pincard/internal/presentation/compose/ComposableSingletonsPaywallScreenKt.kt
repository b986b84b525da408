/*
 * Holds three composable labels with a RowScope receiver for the paywall: a close glyph, the
 * subscribe call to action and the option to continue for free.
 */
package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsPaywallScreenKt {
  /**
   * The backtick names only number the lambdas, so the text each one draws is the way to tell
   * where it belongs.
   */
  @JvmField var `lambda-1`: @Composable RowScope.() -> Unit = @Composable {
    Text(text = "✕", fontSize = 18.sp)
  }

  @JvmField
  var `lambda-2`: @Composable RowScope.() -> Unit = @Composable {
    // The color is set explicitly here, so this text ignores the surrounding content color, unlike
    // lambda-3.
    Text(text = "Оформить подписку", fontWeight = FontWeight.SemiBold, fontSize = 16.sp, color =
        Color(0xFF27272B))
  }

  @JvmField
  var `lambda-3`: @Composable RowScope.() -> Unit = @Composable {
    Text(text = "Продолжить бесплатно", fontSize = 14.sp, fontWeight = FontWeight.Medium)
  }
}

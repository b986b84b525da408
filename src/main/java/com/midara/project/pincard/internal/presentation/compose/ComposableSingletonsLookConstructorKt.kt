/*
 * Stores the glyph icons and labels for the look constructor as composable lambdas on one object,
 * each drawing a single Text with its own size and weight.
 */
package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsLookConstructorKt {
  @JvmField var removeSelectedIcon: @Composable () -> Unit = @Composable {
    Text(text = "\uD83D\uDDD1", fontSize = 24.sp)
  }

  @JvmField var saveLookIcon: @Composable () -> Unit = @Composable {
    Text(text = "✓", fontSize = 28.sp, fontWeight = FontWeight.Bold)
  }

  @JvmField var backIcon: @Composable () -> Unit = @Composable {
    // The arrow is drawn in Color.White, so it stays visible only over a dark backdrop.
    Text(text = "←", fontSize = 28.sp, fontWeight = FontWeight.Bold, color = Color.White)
  }

  /**
   * Unlike the icons, this label has a RowScope receiver, so it can only fill slots that provide
   * one, such as button content.
   */
  @JvmField var addClotheLabel: @Composable RowScope.() -> Unit = @Composable {
    Text(text = "+ Вещь", fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
  }

  @JvmField var closeSheetIcon: @Composable () -> Unit = @Composable {
    // GREY_COLOR is not imported, so it must be declared in this same package.
    Text(text = "✕", fontSize = 24.sp, fontWeight = FontWeight.Bold, color = GREY_COLOR)
  }
}

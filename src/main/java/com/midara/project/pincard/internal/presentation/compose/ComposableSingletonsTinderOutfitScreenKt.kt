/*
 * Holds the back arrow glyph and the content lambda for the outfit screen's animated card.
 */
package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.midara.project.pincard.internal.data.model.Look

internal object ComposableSingletonsTinderOutfitScreenKt {
  @JvmField var backIcon: @Composable () -> Unit = @Composable {
    Text(text = "←", fontSize = 18.sp, color = Color.White)
  }

  /**
   * Receives the target Look from AnimatedContent and renders it with LookBigCard. The scope
   * receiver is unused, so any transition comes from the caller.
   */
  @JvmField var lookCardContent: @Composable AnimatedContentScope.(Look) -> Unit = {
      targetState: Look ->
    LookBigCard(targetState)
  }
}

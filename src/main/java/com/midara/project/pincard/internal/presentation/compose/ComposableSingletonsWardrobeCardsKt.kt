/*
 * Supplies the loading placeholders and the share and delete labels for clothing and look cards.
 * The two loading lambdas fill the Loading slot of a Coil subcompose image. Each one reads an
 * animated shimmer offset from rememberShimmerTranslation and draws a SkeletonCard with it until
 * the image state leaves Loading. The label lambdas take a RowScope receiver, so they fit
 * Row-based button content.
 */
package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope
import com.midara.project.designsystem.components.SkeletonCard
import com.midara.project.designsystem.components.rememberShimmerTranslation

internal object ComposableSingletonsWardrobeCardsKt {
  /**
   * The 160 dp minimum height keeps the card from collapsing before the image arrives.
   * RoundedCornerShape(20) takes a percentage of the shorter side, so a 160 dp tall card that is
   * wider than it is tall gets 32 dp corners.
   */
  @JvmField var clotheCardLoading: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) ->
      Unit = {
    val shimmer by rememberShimmerTranslation()
    SkeletonCard(translation = shimmer, modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 160.dp), shape = RoundedCornerShape(20))
  }

  /**
   * These labels repeat in lookShareLabel and lookDeleteLabel; edit both pairs together to keep
   * the cards consistent.
   */
  @JvmField var clotheShareLabel: @Composable RowScope.() -> Unit = @Composable {
    Text(text = "Поделиться")
  }

  @JvmField var clotheDeleteLabel: @Composable RowScope.() -> Unit = @Composable {
    Text(text = "Удалить")
  }

  /**
   * With no minimum height, this skeleton's height depends only on what the surrounding layout
   * gives it.
   */
  @JvmField var lookCardLoading: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) ->
      Unit = {
    val shimmer by rememberShimmerTranslation()
    SkeletonCard(translation = shimmer, modifier = Modifier.fillMaxWidth(), shape =
        RoundedCornerShape(20))
  }

  @JvmField var lookShareLabel: @Composable RowScope.() -> Unit = @Composable {
    Text(text = "Поделиться")
  }

  @JvmField var lookDeleteLabel: @Composable RowScope.() -> Unit = @Composable {
    Text(text = "Удалить")
  }
}

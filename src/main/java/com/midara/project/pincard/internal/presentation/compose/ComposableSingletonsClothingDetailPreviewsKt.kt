/*
 * Two composables render ClothingDetailContent from a hand-built ClothingDetailState. One uses
 * every default value, and the other turns loading off and sets the Load error.
 */
package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.runtime.Composable
import com.midara.project.pincard.internal.presentation.viewmodel.ClothingDetailError
import com.midara.project.pincard.internal.presentation.viewmodel.ClothingDetailState

internal object ComposableSingletonsClothingDetailPreviewsKt {
  @JvmField var defaultPreview: @Composable () -> Unit = @Composable {
    ClothingDetailContent(state = ClothingDetailState())
  }

  @JvmField var loadErrorPreview: @Composable () -> Unit = @Composable {
    // isLoading is set to false together with the error, so the content gets a settled state that
    // carries ClothingDetailError.Load.
    ClothingDetailContent(state = ClothingDetailState(isLoading = false, error = ClothingDetailError.Load))
  }
}

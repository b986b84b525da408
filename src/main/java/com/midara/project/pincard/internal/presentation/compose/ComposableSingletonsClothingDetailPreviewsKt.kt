package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.runtime.Composable
import com.midara.project.pincard.internal.presentation.viewmodel.ClothingDetailError
import com.midara.project.pincard.internal.presentation.viewmodel.ClothingDetailState

internal object ComposableSingletonsClothingDetailPreviewsKt {
  @JvmField var `lambda-1`: @Composable () -> Unit = @Composable {
    // Default ClothingDetailState, as the screen starts.
    ClothingDetailContent(state = ClothingDetailState())
  }

  @JvmField var `lambda-2`: @Composable () -> Unit = @Composable {
    // isLoading is set false explicitly, so the Load error is paired with a finished load.
    ClothingDetailContent(state = ClothingDetailState(isLoading = false, error = ClothingDetailError.Load))
  }
}

/*
 * Suspends while the sheet state shows the sheet, so call it from a coroutine.
 */
package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.material.ModalBottomSheetState

internal suspend fun showBottomSheet(sheetState: ModalBottomSheetState) = sheetState.show()

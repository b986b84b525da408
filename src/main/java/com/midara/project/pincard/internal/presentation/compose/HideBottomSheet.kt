/*
 * Suspends until the sheet state finishes hiding, so call it from a coroutine.
 */
package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.material.ModalBottomSheetState

internal suspend fun hideBottomSheet(sheetState: ModalBottomSheetState) = sheetState.hide()

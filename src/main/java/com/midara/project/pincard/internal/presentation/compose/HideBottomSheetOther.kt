package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.material.ModalBottomSheetState

/**
 * Same call as hideBottomSheet, and it also suspends until the sheet is hidden.
 */
internal suspend fun hideBottomSheetOther(sheetState: ModalBottomSheetState) = sheetState.hide()

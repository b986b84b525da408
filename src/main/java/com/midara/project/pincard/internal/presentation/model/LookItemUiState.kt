/*
 * Holds where one clothing image sits in a look and maps it to and from the data models. A Clothe
 * becomes a selected item at the default position, and an item turns back into a LookItem with its
 * geometry.
 */
package com.midara.project.pincard.internal.presentation.model

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.midara.project.pincard.internal.data.model.Clothe
import com.midara.project.pincard.internal.data.model.LookItem

data class LookItemUiState(
    val id: Int,
    val imgUrl: String,
    val offsetX: Float = 100f,
    val offsetY: Float = 100f,
    val zIndex: Float = 0f,
    val size: Dp = 170.dp,
    val rotation: Float = 0.0f,
    val isSelected: Boolean = false
)

// --- Мапперы ---
fun Clothe.toLookItemUiState() = LookItemUiState(
    id = this.id!!,
    imgUrl = this.imageUrl,
    isSelected = true
)

/**
 * Size is stored as the plain dp number cut down to an Int, so 170.dp gives 170 and 170.6.dp also
 * gives 170.
 */
fun LookItemUiState.toData() = LookItem(
    clothe = Clothe(this.id, "", "", this.imgUrl),
    size = this.size.value.toInt(),
    offsetX = this.offsetX,
    offsetY = this.offsetY,
    zIndex = this.zIndex,
    rotation = this.rotation
)

package com.midara.project.pincard.internal.data.model

import kotlinx.serialization.Serializable

/**
 * One clothe placed on a look: its size in dp, its offset, its stacking order and rotation.
 */
@Serializable
data class LookItem(
    val clothe: Clothe,
    val size: Int,
    val offsetX: Float,
    val offsetY: Float,
    val zIndex: Float,
    val rotation: Float,
)

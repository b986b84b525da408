/*
 * Holds a named draft look as a serializable list of look items.
 */
package com.midara.project.pincard.internal.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DraftLook(
    val name: String,
    val lookItems: List<LookItem>,
)

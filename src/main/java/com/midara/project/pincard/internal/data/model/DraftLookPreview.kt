/*
 * Serializable pairing of a look's numeric id with its preview URL string.
 */
package com.midara.project.pincard.internal.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DraftLookPreview(
    val lookId: Int,
    val url: String,
)

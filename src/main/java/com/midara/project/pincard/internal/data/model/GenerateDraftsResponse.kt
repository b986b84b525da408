/*
 * Decoded draft-looks payload; absent fields default to an empty list and false.
 */
package com.midara.project.pincard.internal.data.model

import kotlinx.serialization.Serializable

@Serializable
data class GenerateDraftsResponse(
    val looks: List<DraftLookPreview> = emptyList(),
    val allSaved: Boolean = false,
)

/*
 * Serializable error payload; if a field is absent when decoding, error stays null and missing
 * stays empty.
 */
package com.midara.project.pincard.internal.data.model

import kotlinx.serialization.Serializable

@Serializable
data class GenerateDraftsErrorResponse(
    val error: String? = null,
    val missing: List<String> = emptyList(),
)

package com.midara.project.pincard.internal.data.model

import kotlinx.serialization.Serializable

/**
 * A clothe as the server sends it; styleTags is comma separated, colors are hex texts.
 */
@Serializable
data class Clothe(
    val id: Int? = null,
    val name: String = "",
    val category: String? = null,
    val imageUrl: String = "",
    val season: String? = null,
    val fit: String? = null,
    val material: String? = null,
    val brand: String? = null,
    val occasion: String? = null,
    val styleTags: String? = null,
    val storeUrl: String? = null,
    val colors: List<String>? = null,
    val ownerId: Long? = null,
)

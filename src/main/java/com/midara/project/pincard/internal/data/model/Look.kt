/*
 * A look as serialized JSON; every field has a default, so a body missing any key still decodes.
 */
package com.midara.project.pincard.internal.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Look(
    val id: Int? = null,
    val name: String = "",
    val imageUrl: String? = null,
    val lookItems: List<LookItem>? = null,
    val shareToken: String? = null,
    val ownerId: Long? = null,
)

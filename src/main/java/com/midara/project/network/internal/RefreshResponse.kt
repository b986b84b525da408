package com.midara.project.network.internal

import kotlinx.serialization.Serializable

/**
 * Private to this file, so only code declared here can decode it.
 */
@Serializable
private data class RefreshResponse(
    val accessToken: String,
    val refreshToken: String,
    val expiresAt: Long,
    val userId: Long,
)

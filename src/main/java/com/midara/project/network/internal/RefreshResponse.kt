package com.midara.project.network.internal

import kotlinx.serialization.Serializable

/**
 * Internal, so NetworkClient.kt can decode the refresh call's body.
 */
@Serializable
internal data class RefreshResponse(
    val accessToken: String,
    val refreshToken: String,
    val expiresAt: Long,
    val userId: Long,
)

/*
 * Serializable holder of issued tokens, expiry and user id.
 */
package com.midara.project.authorization.internal.data.model

import kotlinx.serialization.Serializable

/**
 * Generated copy() stays public despite the internal constructor.
 */
@ExposedCopyVisibility
@Serializable
data class AuthTokenResponse internal constructor(
    val accessToken: String,
    val refreshToken: String,
    val expiresAt: Long,
    val userId: Long
)

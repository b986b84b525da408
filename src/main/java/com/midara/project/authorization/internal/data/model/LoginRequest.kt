package com.midara.project.authorization.internal.data.model

import kotlinx.serialization.Serializable

/**
 * The server reads the e-mail address under the username key.
 */
@Serializable
internal data class LoginRequest(
    val username: String,
    val password: String
)

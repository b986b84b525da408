/*
 * Serializable registration payload; only username is optional, and it defaults to null when
 * absent.
 */
package com.midara.project.authorization.internal.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class RegisterRequest(
    val username: String? = null,
    val email: String,
    val password: String,
    val gender: String,
    val verificationToken: String
)

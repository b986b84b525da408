/*
 * Serializable payload with an email, a code and the new password, all required.
 */
package com.midara.project.authorization.internal.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class ResetPasswordRequest(
    val email: String,
    val code: String,
    val newPassword: String
)

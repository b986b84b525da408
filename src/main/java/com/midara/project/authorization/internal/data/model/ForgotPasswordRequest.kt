/*
 * JSON body that carries the e-mail address for a password reset request.
 */
package com.midara.project.authorization.internal.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class ForgotPasswordRequest(
    val email: String
)

/*
 * Server answer to a password reset request; message decodes as empty when the key is absent.
 */
package com.midara.project.authorization.internal.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ForgotPasswordResponse(
    val message: String = ""
)

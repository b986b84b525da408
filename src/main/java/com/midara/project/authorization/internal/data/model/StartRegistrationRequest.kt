/*
 * Serializable payload with one required field, the email address.
 */
package com.midara.project.authorization.internal.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class StartRegistrationRequest(
    val email: String
)

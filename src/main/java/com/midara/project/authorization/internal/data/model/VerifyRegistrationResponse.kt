/*
 * Wraps a single verificationToken string in a kotlinx-serializable, module-internal data class.
 */
package com.midara.project.authorization.internal.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class VerifyRegistrationResponse(
    val verificationToken: String
)

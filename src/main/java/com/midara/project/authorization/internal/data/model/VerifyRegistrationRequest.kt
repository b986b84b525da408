/*
 * Pairs an email and a code string in one kotlinx-serializable data class.
 */
package com.midara.project.authorization.internal.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class VerifyRegistrationRequest(
    val email: String,
    val code: String
)

/*
 * Holds one code string in a kotlinx-serializable data class, visible only within its module.
 */
package com.midara.project.authorization.internal.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class VerifyEmailRequest(
    val code: String
)

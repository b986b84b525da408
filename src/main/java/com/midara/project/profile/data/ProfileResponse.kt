package com.midara.project.profile.data

import com.midara.project.profile.domain.User
import com.midara.project.profile.presentation.Gender
import kotlinx.serialization.Serializable

/**
 * The profile call's body; name is null for an account registered without one.
 */
@Serializable
data class ProfileResponse(
    val name: String? = null,
    val email: String,
    val gender: String,
    val clothesCount: Int,
    val looksCount: Int,
)

/**
 * A gender the app does not know is shown as OTHER.
 */
fun ProfileResponse.toUser(): User = User(
    name = name.orEmpty(),
    email = email,
    gender = Gender.entries.firstOrNull { it.name == gender.uppercase() } ?: Gender.OTHER,
    clothesCount = clothesCount,
    looksCount = looksCount,
)

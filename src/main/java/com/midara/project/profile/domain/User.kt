/*
 * Profile model that toUser builds from the repository's response, with plain integer counts.
 */
package com.midara.project.profile.domain

import com.midara.project.profile.presentation.Gender

data class User(
    val name: String,
    val email: String,
    val gender: Gender,
    val clothesCount: Int,
    val looksCount: Int,
)

package com.midara.project.profile.domain

import com.midara.project.profile.data.toUser

class ProfileUseCase(
    private val repository: ProfileRepository,
) {

    /**
     * Maps the response through toUser; a failed call (an ended session among them) gives null.
     */
    suspend fun getProfile(): User? {
        return runCatching { repository.getProfile().toUser() }.getOrNull()
    }
}

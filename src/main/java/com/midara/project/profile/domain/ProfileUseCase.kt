package com.midara.project.profile.domain

import com.midara.project.profile.data.toUser

class ProfileUseCase(
    private val repository: ProfileRepository,
) {

    /**
     * Maps the response through toUser; repository failures propagate to the caller.
     */
    suspend fun getProfile(): User {
        return repository.getProfile().toUser()
    }
}

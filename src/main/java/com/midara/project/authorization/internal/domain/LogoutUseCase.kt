package com.midara.project.authorization.internal.domain

import com.midara.project.network.api.NetworkRepository

/**
 * Use case for logging out the current user.
 * Logs out through the repository, then clears the network auth cache.
 */
internal class LogoutUseCase(
    private val authorizationRepository: AuthorizationRepository,
    private val networkRepository: NetworkRepository,
) {
    suspend fun execute() {
        // Runs first. If it throws, clearAuthCache is never reached and the cache is kept.
        authorizationRepository.logout()
        networkRepository.clearAuthCache()
    }
}

/*
 * Fetches the profile with a single GET to baseUrl followed by "profile", and Ktor decodes the
 * body into ProfileResponse. The URL is joined by plain concatenation, so baseUrl has to end with
 * a slash.
 */
package com.midara.project.profile.data

import com.midara.project.network.api.NetworkRepository
import com.midara.project.profile.domain.ProfileRepository
import io.ktor.client.call.body
import io.ktor.client.request.get

class ProfileRepositoryImpl(
    private val networkRepository: NetworkRepository,
) : ProfileRepository {

    /**
     * Throws when the call fails or its body is not a profile.
     */
    override suspend fun getProfile(): ProfileResponse =
        networkRepository.client.get(networkRepository.baseUrl + PROFILE_URL).body()

    private companion object {
        const val PROFILE_URL = "profile"
    }
}

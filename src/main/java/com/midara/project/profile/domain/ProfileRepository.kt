/*
 * Contract for loading the raw profile response that the use case maps.
 */
package com.midara.project.profile.domain

import com.midara.project.profile.data.ProfileResponse

interface ProfileRepository {

    suspend fun getProfile(): ProfileResponse
}

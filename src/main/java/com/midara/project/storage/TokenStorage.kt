/*
 * Stores one session's access token, refresh token and expiry time, each read back as a nullable
 * value.
 */
package com.midara.project.storage

interface TokenStorage {
    fun saveSession(accessToken: String, refreshToken: String, expiresAt: Long)
    fun getAccessToken(): String?
    fun getRefreshToken(): String?
    fun getExpiresAt(): Long?
    fun clearSession()
}

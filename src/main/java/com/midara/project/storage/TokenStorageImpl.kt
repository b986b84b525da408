/*
 * Stores the session as three entries in a Settings store under fixed keys. saveSession always
 * writes all three and clearSession always removes all three. Each getter reads one key and
 * returns null when that key is absent, as on first launch or after clearSession.
 */
package com.midara.project.storage

import com.russhwolf.settings.Settings

private const val ACCESS_TOKEN_KEY = "access_token"
private const val REFRESH_TOKEN_KEY = "refresh_token"
private const val EXPIRES_AT_KEY = "expires_at"

class TokenStorageImpl(private val settings: Settings) : TokenStorage {

    override fun saveSession(accessToken: String, refreshToken: String, expiresAt: Long) {
        settings.putString(ACCESS_TOKEN_KEY, accessToken)
        settings.putString(REFRESH_TOKEN_KEY, refreshToken)
        settings.putLong(EXPIRES_AT_KEY, expiresAt)
    }

    override fun getAccessToken(): String? = settings.getStringOrNull(ACCESS_TOKEN_KEY)

    override fun getRefreshToken(): String? = settings.getStringOrNull(REFRESH_TOKEN_KEY)

    override fun getExpiresAt(): Long? = settings.getLongOrNull(EXPIRES_AT_KEY)

    override fun clearSession() {
        settings.remove(ACCESS_TOKEN_KEY)
        settings.remove(REFRESH_TOKEN_KEY)
        settings.remove(EXPIRES_AT_KEY)
    }
}

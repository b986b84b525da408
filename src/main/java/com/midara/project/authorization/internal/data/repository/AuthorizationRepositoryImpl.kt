/*
 * Sits between AuthService and the view models. Each public method forwards its arguments to the
 * service, and the private extensions at the bottom reduce the returned Result. Sign-in and
 * registration share openSession, which writes the tokens to TokenStorage before it drops the
 * network client's cached auth. Logout reads the refresh token from that same storage before
 * wiping it. verifyRegistrationCode alone returns the service Result unchanged.
 */
package com.midara.project.authorization.internal.data.repository

import com.midara.project.authorization.internal.data.model.AuthTokenResponse
import com.midara.project.authorization.internal.domain.AuthService
import com.midara.project.authorization.internal.domain.AuthorizationRepository
import com.midara.project.authorization.internal.domain.NETWORK_ERROR_MESSAGE
import com.midara.project.authorization.internal.presentation.Gender
import com.midara.project.network.api.NetworkRepository
import com.midara.project.storage.TokenStorage

/**
 * Turns each AuthService result into the text the view model shows, or null on success. Sign-in
 * and registration store the session they open.
 */
internal class AuthorizationRepositoryImpl(
    private val authService: AuthService,
    private val tokenStorage: TokenStorage,
    private val networkRepository: NetworkRepository,
) : AuthorizationRepository {

    /**
     * A failed login returns its text before anything is written, so an existing session stays as
     * it was.
     */
    override suspend fun loginUser(username: String, password: String): String? =
        authService.login(username, password).openSession()

    override suspend fun requestPasswordReset(email: String): String? =
        authService.forgotPassword(email).errorText()

    override suspend fun resetPassword(email: String, code: String, newPassword: String): String? =
        authService.resetPassword(email, code, newPassword).errorText()

    /**
     * Gender goes to the server as its enum constant name, so renaming a constant changes what the
     * server receives.
     */
    override suspend fun registerUser(
        firstName: String?,
        email: String,
        password: String,
        gender: Gender,
        emailVerificationToken: String,
    ): String? =
        authService.register(firstName, email, password, gender.name, emailVerificationToken).openSession()

    /**
     * Revokes the stored refresh token on the server, then clears the session whatever the server
     * answered.
     */
    override suspend fun logout() {
        // When no refresh token is stored, the server call is skipped and only the local session
        // is cleared.
        tokenStorage.getRefreshToken()?.let { authService.logout(it) }
        tokenStorage.clearSession()
    }

    override suspend fun requestRegistrationCode(email: String): String? =
        authService.requestRegistrationCode(email).errorText()

    /**
     * Unlike the other calls, this one keeps the service Result, so the caller gets the string
     * carried on success and handles the failure itself.
     */
    override suspend fun verifyRegistrationCode(email: String, code: String): Result<String> =
        authService.verifyRegistrationCode(email, code)

    override suspend fun verifyEmail(code: String): String? = authService.verifyEmail(code).errorText()

    override suspend fun resendVerification(): String? = authService.resendVerification().errorText()

    /**
     * The client's bearer tokens are dropped after saving, so the next call loads the new ones.
     */
    private fun Result<AuthTokenResponse>.openSession(): String? {
        // getOrElse leaves openSession early with the failure's message, or NETWORK_ERROR_MESSAGE
        // when the message is null, so the save and cache clear below run only on success.
        val tokens = getOrElse { return it.message ?: NETWORK_ERROR_MESSAGE }
        tokenStorage.saveSession(tokens.accessToken, tokens.refreshToken, tokens.expiresAt)
        networkRepository.clearAuthCache()
        return null
    }

    /**
     * Any success, whatever its type, gives null; a failure gives its message. Example: a failure
     * with message "Invalid code" gives that text, and a failure with no message gives
     * NETWORK_ERROR_MESSAGE.
     */
    private fun Result<*>.errorText(): String? = exceptionOrNull()?.let { it.message ?: NETWORK_ERROR_MESSAGE }
}

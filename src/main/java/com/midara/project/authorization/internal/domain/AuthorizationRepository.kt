package com.midara.project.authorization.internal.domain

import com.midara.project.authorization.internal.presentation.Gender

/**
 * Most calls return the error text to show, or null on success. Only verifyRegistrationCode wraps
 * its outcome, so callers must handle it differently.
 */
interface AuthorizationRepository {
    suspend fun loginUser(username: String, password: String): String?
    suspend fun requestPasswordReset(email: String): String?
    suspend fun resetPassword(email: String, code: String, newPassword: String): String?
    suspend fun registerUser(
        firstName: String?,
        email: String,
        password: String,
        gender: Gender,
        emailVerificationToken: String,
    ): String?
    /**
     * Takes no refresh token, unlike AuthService.logout.
     */
    suspend fun logout()
    suspend fun requestRegistrationCode(email: String): String?
    suspend fun verifyRegistrationCode(email: String, code: String): Result<String>
    suspend fun verifyEmail(code: String): String?
    suspend fun resendVerification(): String?
}

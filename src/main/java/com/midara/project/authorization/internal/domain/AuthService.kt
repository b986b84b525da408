package com.midara.project.authorization.internal.domain

import com.midara.project.authorization.internal.data.model.AuthTokenResponse
import com.midara.project.authorization.internal.data.model.ForgotPasswordResponse

/**
 * Top-level constants so every implementation and caller reports the same text for the same
 * failure.
 */
const val BAD_REQUEST_MESSAGE = "Bad request"
const val EMAIL_ALREADY_REGISTERED_MESSAGE = "Email already registered"
const val INVALID_CREDENTIALS_MESSAGE = "Invalid credentials"
const val INVALID_EMAIL_MESSAGE = "Invalid email"
const val INVALID_OR_EXPIRED_CODE_MESSAGE = "Invalid or expired code"
const val NETWORK_ERROR_MESSAGE = "Network error"
const val REGISTRATION_REJECTED_MESSAGE = "Registration rejected"
const val RESEND_RATE_LIMIT_MESSAGE = "Слишком много запросов. Подождите немного"
const val RESET_CODE_EXPIRED_MESSAGE = "Reset code expired"
const val RESET_INVALID_CODE_MESSAGE = "Reset code invalid"
const val RESET_INVALID_PASSWORD_MESSAGE = "New password rejected"
const val RESET_REJECTED_MESSAGE = "Password reset rejected"
const val SERVER_ERROR_MESSAGE = "Server error"
const val USER_ALREADY_EXISTS_MESSAGE = "User with this username or email already exists"

/**
 * Every operation returns a Result, so callers handle failure from the value and never need to
 * catch exceptions.
 */
internal interface AuthService {
    suspend fun login(username: String, password: String): Result<AuthTokenResponse>
    suspend fun forgotPassword(email: String): Result<ForgotPasswordResponse>
    /**
     * The email should be the same address passed to forgotPassword, since the code was sent
     * there.
     */
    suspend fun resetPassword(email: String, code: String, newPassword: String): Result<Unit>

    /**
     * Register a new user.
     * @param username User's username, optional
     * @param email User's email address
     * @param password User's password
     * @param gender User's gender
     * @param verificationToken Token returned by verifyRegistrationCode
     * @return Result containing auth token on success
     */
    suspend fun register(
        username: String?,
        email: String,
        password: String,
        gender: String,
        verificationToken: String,
    ): Result<AuthTokenResponse>

    /**
     * Logout the user.
     * @param refreshToken Current refresh token
     */
    suspend fun logout(refreshToken: String): Result<Unit>

    /**
     * Request a verification code to be sent to the email.
     * @param email Email address to send code to
     */
    suspend fun requestRegistrationCode(email: String): Result<Unit>

    /**
     * Verify the code entered by user and get a verification token.
     * @param email Email address that received the code
     * @param code Code from email
     * @return Result containing the verification token on success
     */
    suspend fun verifyRegistrationCode(email: String, code: String): Result<String>

    /**
     * Confirm the email address using the code sent by email.
     * @param code Verification code from email
     */
    suspend fun verifyEmail(code: String): Result<Unit>

    /**
     * Resend verification email to the registered email.
     */
    suspend fun resendVerification(): Result<Unit>
}

/*
 * Implements the AuthService contract by posting JSON bodies to auth endpoints with the Ktor
 * client from NetworkRepository and turning each HTTP status into a Result. Most calls go through
 * send, which turns thrown exceptions other than cancellation into a "Network error" failure.
 * forgotPassword and resetPassword repeat that try/catch inline, while logout, verifyEmail and
 * resendVerification return the caught exception as it is. Success bodies are parsed inside
 * runCatching, so a malformed body becomes a failure instead of a throw. verifyRegistrationCode
 * yields a verificationToken string, and register takes a verificationToken that it sends inside
 * RegisterRequest.
 */
package com.midara.project.authorization.internal.data.repository

import com.midara.project.authorization.internal.data.model.AuthTokenResponse
import com.midara.project.authorization.internal.data.model.ErrorResponse
import com.midara.project.authorization.internal.data.model.ForgotPasswordRequest
import com.midara.project.authorization.internal.data.model.ForgotPasswordResponse
import com.midara.project.authorization.internal.data.model.LoginRequest
import com.midara.project.authorization.internal.data.model.LogoutRequest
import com.midara.project.authorization.internal.data.model.RegisterRequest
import com.midara.project.authorization.internal.data.model.ResetPasswordRequest
import com.midara.project.authorization.internal.data.model.StartRegistrationRequest
import com.midara.project.authorization.internal.data.model.VerifyEmailRequest
import com.midara.project.authorization.internal.data.model.VerifyRegistrationRequest
import com.midara.project.authorization.internal.data.model.VerifyRegistrationResponse
import com.midara.project.authorization.internal.domain.AuthService
import com.midara.project.network.api.NetworkRepository
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import java.util.concurrent.CancellationException

/**
 * Every request uses the client and baseUrl read from this repository once, at construction.
 */
class AuthServiceImpl(
    private val networkRepository: NetworkRepository
) : AuthService {

    /**
     * Paths have no leading slash and are joined to baseUrl by plain string concatenation, so
     * baseUrl must end with its own separator; for example "api/" plus "login" gives "api/login".
     */
    companion object {
        const val LOGIN_URL = "login"
        const val REGISTER_URL = "register"

        const val VERIFY_EMAIL_URL = "auth/verify-email"
        const val RESEND_VERIFICATION_URL = "auth/resend-verification"

        const val LOGOUT_URL = "logout"

        const val FORGOT_PASSWORD_URL = "auth/forgot-password"
        const val RESET_PASSWORD_URL = "auth/reset-password"

        const val REGISTRATION_START_URL = "auth/registration/start"
        const val REGISTRATION_VERIFY_URL = "auth/registration/verify"
    }

    private val client = networkRepository.client
    private val baseUrl = networkRepository.baseUrl

    /**
     * Prints the base URL to standard output each time an instance is built.
     */
    init {
        println("🔧 AuthServiceImpl initialized with baseUrl: $baseUrl")
    }

    /**
     * Only 201 Created counts as success here, so a 200 answer falls to the else branch and
     * becomes a statusFailure message.
     */
    override suspend fun register(
        username: String?,
        email: String,
        password: String,
        gender: String,
        verificationToken: String,
    ): Result<AuthTokenResponse> {
        val response = send {
            client.post(baseUrl + REGISTER_URL) {
                contentType(ContentType.Application.Json)
                setBody(RegisterRequest(username, email, password, gender, verificationToken))
            }
        }.getOrElse { return Result.failure(it) }
        return when (response.status) {
            HttpStatusCode.Created ->
                runCatching { response.body<AuthTokenResponse>() }
            HttpStatusCode.Conflict ->
                Result.failure(Exception("User with this username or email already exists"))
            HttpStatusCode.BadRequest ->
                Result.failure(Exception("Registration rejected"))
            else ->Result.failure(Exception(statusFailure(response.status)))
        }
    }

    /**
     * Unlike register, login accepts only 200 OK as success, and 401 is reported as invalid
     * credentials.
     */
    override suspend fun login(
        username: String,
        password: String
    ): Result<AuthTokenResponse> {
        val response = send {
            client.post(baseUrl + LOGIN_URL) {
                contentType(ContentType.Application.Json)
                setBody(LoginRequest(username, password))
            }
        }.getOrElse { return Result.failure(it) }
        return when (response.status) {
            HttpStatusCode.OK ->
                runCatching { response.body<AuthTokenResponse>() }
            HttpStatusCode.Unauthorized ->
                Result.failure(Exception("Invalid credentials"))
            HttpStatusCode.BadRequest ->
                Result.failure(Exception("Bad request"))
            else ->
                Result.failure(Exception(statusFailure(response.status)))
        }
    }

    override suspend fun forgotPassword(email: String) : Result<ForgotPasswordResponse> {

        // Any exception but cancellation is wrapped as "Network error", the same way send wraps it.
        val response = try {
            client.post(baseUrl + FORGOT_PASSWORD_URL) {
                contentType(ContentType.Application.Json)
                setBody(ForgotPasswordRequest(email))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return Result.failure(Exception("Network error", e))
        }

        // Any status other than 200, including other 2xx codes, is reported through statusFailure,
        // and the body is not read.
        if (response.status != HttpStatusCode.OK) {
            return Result.failure(Exception(statusFailure(response.status)))
        }

        // The parsed ForgotPasswordResponse is returned only for a 200 answer.
        return runCatching { response.body<ForgotPasswordResponse>() }
    }

    override suspend fun resetPassword(
        email: String,
        code: String,
        newPassword: String
    ): Result<Unit> {

        val response = try {
            client.post(baseUrl + RESET_PASSWORD_URL) {
                contentType(ContentType.Application.Json)
                setBody(
                    ResetPasswordRequest(
                        email = email,
                        code = code,
                        newPassword = newPassword
                    )
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return Result.failure(Exception("Network error", e))
        }

        // On 200 the response body is never read, so success depends only on the status.
        if (response.status != HttpStatusCode.OK) {
            return Result.failure(Exception(resetPasswordFailure(response)))
        }
        return Result.success(Unit)
    }

    /**
     * Only a 400 answer has its body inspected for an error code. For example, 400 with error
     * "CODE_EXPIRED" gives "Reset code expired", and 503 gives "Server error".
     */
    private suspend fun resetPasswordFailure(response: HttpResponse): String =
        if (response.status == HttpStatusCode.BadRequest) {
            resetErrorCodeFailure(errorCode(response))
        } else {
            statusFailure(response.status)
        }

    /**
     * Shared fallback text for statuses that a caller does not map itself. The checks run in
     * order, so 429 is matched before the 5xx range.
     */
    private fun statusFailure(status: HttpStatusCode): String =
        when {
            status == HttpStatusCode.TooManyRequests -> "Слишком много запросов. Подождите немного"
            status.value in 500..599 -> "Server error"
            else -> "Unexpected response: $status"
        }

    /**
     * Codes are compared exactly, so a code in different letter case, an unknown code or null all
     * give the generic rejection text.
     */
    private fun resetErrorCodeFailure(code: String?): String =
        when (code) {
            "INVALID_CODE" -> "Reset code invalid"
            "CODE_EXPIRED" -> "Reset code expired"
            "INVALID_PASSWORD" -> "New password rejected"
            else -> "Password reset rejected"
        }

    /**
     * Any failure to read or parse the body as ErrorResponse yields null instead of throwing, so a
     * 400 with an empty or non-JSON body still gets a message.
     */
    private suspend fun errorCode(response: HttpResponse): String? =
        runCatching { response.body<ErrorResponse>().error }.getOrNull()

    /**
     * Logout is the only call that treats any 2xx status as success. Its caught exceptions are
     * returned unwrapped, not as "Network error".
     */
    override suspend fun logout(refreshToken: String): Result<Unit> {

        return try {
            val response = client.post(baseUrl + LOGOUT_URL) {
                contentType(ContentType.Application.Json)
                setBody(
                    LogoutRequest(
                        refreshToken = refreshToken
                    )
                )
            }

            // isSuccess covers the whole 2xx range, so 200 and 204 both succeed.
            if (response.status.isSuccess()) {
                Result.success(Unit)
            } else {
                Result.failure(
                    Exception("Unexpected response: ${response.status}")
                )
            }

        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * 400 and 410 Gone are both reported as an invalid or expired code. Other exceptions are
     * returned as they are, not wrapped.
     */
    override suspend fun verifyEmail(
        code: String
    ): Result<Unit> {

        return try {
            val response = client.post(baseUrl + VERIFY_EMAIL_URL) {
                contentType(ContentType.Application.Json)
                setBody(VerifyEmailRequest(code))
            }
            when (response.status) {
                HttpStatusCode.OK -> Result.success(Unit)
                HttpStatusCode.BadRequest,
                HttpStatusCode.Gone ->
                    Result.failure(Exception("Invalid or expired code"))

                else ->
                    Result.failure(Exception("Unexpected response: ${response.status}"))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Sends no body, only the JSON content type.
     */
    override suspend fun resendVerification(): Result<Unit> {

        return try {
            val response = client.post(baseUrl + RESEND_VERIFICATION_URL) {
                contentType(ContentType.Application.Json)
            }
            when (response.status) {
                HttpStatusCode.OK -> Result.success(Unit)
                // 429 is mapped here directly; 5xx codes are not passed through statusFailure and
                // show as "Unexpected response".
                HttpStatusCode.TooManyRequests ->
                    Result.failure(Exception("Слишком много запросов. Подождите немного"))

                else ->
                    Result.failure(Exception("Unexpected response: ${response.status}"))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * First step of code-based registration. 400 and 409 get their own messages, and every other
     * non-200 status goes through statusFailure.
     */
    override suspend fun requestRegistrationCode(email: String): Result<Unit> {
        val response = send {
            client.post(baseUrl + REGISTRATION_START_URL) {
                contentType(ContentType.Application.Json)
                setBody(StartRegistrationRequest(email))
            }
        }.getOrElse { return Result.failure(it) }

        return when (response.status) {
            HttpStatusCode.OK -> Result.success(Unit)
            HttpStatusCode.BadRequest ->
                Result.failure(Exception("Invalid email"))

            HttpStatusCode.Conflict ->
                Result.failure(Exception("Email already registered"))

            else ->
                Result.failure(Exception(statusFailure(response.status)))
        }
    }

    /**
     * On 200 the only value returned is the verificationToken field of the response body, and a
     * body that fails to parse becomes a failure.
     */
    override suspend fun verifyRegistrationCode(
        email: String,
        code: String,
    ): Result<String> {

        val response = send {
            client.post(baseUrl + REGISTRATION_VERIFY_URL) {
                contentType(ContentType.Application.Json)
                setBody(
                    VerifyRegistrationRequest(
                        email = email,
                        code = code,
                    )
                )
            }
        }.getOrElse { return Result.failure(it) }
        return when (response.status) {
            HttpStatusCode.OK ->
                runCatching{response.body<VerifyRegistrationResponse>().verificationToken}
            // A bad or expired code is reported only through 400 here; 410 is not treated
            // specially and falls to statusFailure.
            HttpStatusCode.BadRequest ->
                Result.failure(Exception("Invalid or expired code"))
            else ->
                Result.failure(Exception(statusFailure(response.status)))
        }
    }

    // Cancellation is rethrown so coroutine cancellation is not turned into a network error.
    private suspend fun send(
        request: suspend () -> HttpResponse,
    ): Result<HttpResponse> =
        try {
            // The lambda runs inside the try, so an exception thrown while building the request
            // and one thrown during transfer both end up here, kept as the cause of the "Network
            // error".
            Result.success(request())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception("Network error", e))
        }

}

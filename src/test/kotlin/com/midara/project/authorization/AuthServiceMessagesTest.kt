package com.midara.project.authorization

import com.midara.project.authorization.internal.data.repository.AuthServiceImpl
import com.midara.project.authorization.internal.domain.EMAIL_ALREADY_REGISTERED_MESSAGE
import com.midara.project.authorization.internal.domain.INVALID_CREDENTIALS_MESSAGE
import com.midara.project.authorization.internal.domain.INVALID_OR_EXPIRED_CODE_MESSAGE
import com.midara.project.authorization.internal.domain.NETWORK_ERROR_MESSAGE
import com.midara.project.authorization.internal.domain.RESEND_RATE_LIMIT_MESSAGE
import com.midara.project.authorization.internal.domain.RESET_CODE_EXPIRED_MESSAGE
import com.midara.project.authorization.internal.domain.RESET_REJECTED_MESSAGE
import com.midara.project.authorization.internal.domain.SERVER_ERROR_MESSAGE
import com.midara.project.authorization.internal.domain.USER_ALREADY_EXISTS_MESSAGE
import com.midara.project.network.internal.NetworkRepositoryImpl
import com.midara.project.storage.SessionManagerImpl
import com.midara.project.storage.TokenStorage
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.InetSocketAddress

/** How AuthServiceImpl turns the server's statuses and error codes into the texts the screens show. */
class AuthServiceMessagesTest {
    private var status = 200
    private var body = ""
    private val http = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/") { ex ->
            val bytes = body.encodeToByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
            ex.close()
        }
        start()
    }
    private val noTokens = object : TokenStorage {
        override fun saveSession(accessToken: String, refreshToken: String, expiresAt: Long) = Unit
        override fun getAccessToken(): String? = null
        override fun getRefreshToken(): String? = null
        override fun getExpiresAt(): Long? = null
        override fun clearSession() = Unit
    }
    private val service = AuthServiceImpl(
        NetworkRepositoryImpl("http://localhost:${http.address.port}/api/v1/", noTokens, SessionManagerImpl())
    )

    private fun expect(message: String, status: Int, body: String = "", call: suspend () -> Result<*>) {
        this.status = status
        this.body = body
        assertEquals(message, runBlocking { call() }.exceptionOrNull()?.message)
    }

    @Test fun statusesBecomeMessages() {
        expect(INVALID_CREDENTIALS_MESSAGE, 401) { service.login("a@b.c", "x") }
        expect(RESEND_RATE_LIMIT_MESSAGE, 429) { service.login("a@b.c", "x") }
        expect(SERVER_ERROR_MESSAGE, 503) { service.forgotPassword("a@b.c") }
        expect(USER_ALREADY_EXISTS_MESSAGE, 409) { service.register(null, "a@b.c", "x", "OTHER", "t") }
        expect("Unexpected response: 200 OK", 200, "{}") { service.register(null, "a@b.c", "x", "OTHER", "t") }
        expect(EMAIL_ALREADY_REGISTERED_MESSAGE, 409) { service.requestRegistrationCode("a@b.c") }
        expect(INVALID_OR_EXPIRED_CODE_MESSAGE, 410) { service.verifyEmail("123456") }
        expect(RESET_CODE_EXPIRED_MESSAGE, 400, """{"error":"CODE_EXPIRED"}""") { service.resetPassword("a@b.c", "1", "x") }
        expect(RESET_REJECTED_MESSAGE, 400) { service.resetPassword("a@b.c", "1", "x") }
        http.stop(0)
        expect(NETWORK_ERROR_MESSAGE, 200) { service.login("a@b.c", "x") }
    }
}

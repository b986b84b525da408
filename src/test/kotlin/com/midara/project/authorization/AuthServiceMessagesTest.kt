/*
 * Checks which error message AuthServiceImpl puts into the failed Result for each server reply. A
 * Responder answers every request with one fixed reply. expect sets that reply, runs the call and
 * compares the exception's message. A successful Result has no exception, so its message compares
 * as null and fails any case expecting a text.
 */
package com.midara.project.authorization

import com.midara.project.Responder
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
import org.junit.Assert.assertEquals
import org.junit.Test

/** How AuthServiceImpl turns the server's statuses and error codes into the texts the screens show. */
class AuthServiceMessagesTest {
    private val responder = Responder()
    private val service = AuthServiceImpl(responder.network)

    private fun expect(message: String, status: Int, body: String = "", call: suspend () -> Result<*>) {
        assertEquals(message, responder.answer(status, body, call).exceptionOrNull()?.message)
    }

    @Test fun statusesBecomeMessages() {
        expect(INVALID_CREDENTIALS_MESSAGE, 401) { service.login("a@b.c", "x") }
        expect(RESEND_RATE_LIMIT_MESSAGE, 429) { service.login("a@b.c", "x") }
        expect(SERVER_ERROR_MESSAGE, 503) { service.forgotPassword("a@b.c") }
        expect(USER_ALREADY_EXISTS_MESSAGE, 409) { service.register(null, "a@b.c", "x", "OTHER", "t") }
        // A 200 with an empty JSON object is still a failure for register, and its message
        // includes the status line.
        expect("Unexpected response: 200 OK", 200, "{}") { service.register(null, "a@b.c", "x", "OTHER", "t") }
        expect(EMAIL_ALREADY_REGISTERED_MESSAGE, 409) { service.requestRegistrationCode("a@b.c") }
        expect(INVALID_OR_EXPIRED_CODE_MESSAGE, 410) { service.verifyEmail("123456") }
        // The same 400 status gives different messages depending on whether the body carries this
        // error code.
        expect(RESET_CODE_EXPIRED_MESSAGE, 400, """{"error":"CODE_EXPIRED"}""") { service.resetPassword("a@b.c", "1", "x") }
        expect(RESET_REJECTED_MESSAGE, 400) { service.resetPassword("a@b.c", "1", "x") }
        // With the server stopped, the next call cannot connect, and that must show as the network
        // error.
        responder.stop()
        expect(NETWORK_ERROR_MESSAGE, 200) { service.login("a@b.c", "x") }
    }
}

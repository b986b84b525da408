// Stand-in for the API server's account calls: login, registration with an e-mailed code, token
// refresh, logout and password reset (see StubServer.kt).
package stubs

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.util.UUID

private const val CODE_LIFETIME = 10 * 60 * 1000L
private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

private class Code(val code: String, val expiresAt: Long)

/** The rule the app shows: 8+ characters, a digit and an upper-case letter. */
fun passwordAllowed(password: String) =
    password.length >= 8 && password.any { it.isDigit() } && password.any { it.isUpperCase() }

fun installAuthApi(server: StubServer) {
    val registrationCodes = java.util.concurrent.ConcurrentHashMap<String, Code>()
    val resetCodes = java.util.concurrent.ConcurrentHashMap<String, Code>()
    val verificationTokens = java.util.concurrent.ConcurrentHashMap<String, String>()

    fun newCode(to: String, subject: String, codes: MutableMap<String, Code>) {
        val code = (100000..999999).random().toString()
        codes[to.lowercase()] = Code(code, System.currentTimeMillis() + CODE_LIFETIME)
        server.sendMail(to, subject, code)
    }

    server.handle("POST", "login", auth = false) {
        val user = server.userByEmail(str("username") ?: "")
        if (user == null || user.password != str("password")) error(401, "INVALID_CREDENTIALS")
        else ok(server.openSession(user))
    }
    server.handle("POST", "auth/registration/start", auth = false) {
        val email = str("email")?.trim() ?: ""
        when {
            !EMAIL.matches(email) -> error(400, "INVALID_EMAIL")
            server.userByEmail(email) != null -> error(409, "EMAIL_TAKEN")
            else -> { newCode(email, "registration", registrationCodes); ok(buildJsonObject { }) }
        }
    }
    server.handle("POST", "auth/registration/verify", auth = false) {
        val email = str("email")?.lowercase() ?: ""
        val code = registrationCodes[email]
        if (code == null || code.code != str("code") || code.expiresAt < System.currentTimeMillis()) {
            error(400, "INVALID_CODE")
        } else {
            registrationCodes.remove(email)
            val token = UUID.randomUUID().toString()
            verificationTokens[token] = email
            ok(buildJsonObject { put("verificationToken", token) })
        }
    }
    server.handle("POST", "register", auth = false) {
        val email = str("email") ?: ""
        val password = str("password") ?: ""
        when {
            server.userByEmail(email) != null -> error(409, "EMAIL_TAKEN")
            verificationTokens[str("verificationToken")] != email.lowercase() || !passwordAllowed(password) ->
                error(400, "REGISTRATION_REJECTED")
            else -> {
                verificationTokens.remove(str("verificationToken"))
                val user = server.createUser(email, password, str("username"), str("gender") ?: "OTHER")
                reply(201, server.openSession(user))
            }
        }
    }
    server.handle("POST", "refresh", auth = false) {
        val session = server.sessions.remove(str("refreshToken") ?: "")
        if (session == null) error(401, "INVALID_REFRESH_TOKEN") else ok(server.openSession(session.user))
    }
    server.handle("POST", "logout") {
        server.sessions.remove(str("refreshToken") ?: "")
        // The session the call was made with ends too: a client that renewed its tokens on the way
        // still sends the refresh token it started with.
        val bearer = headers["authorization"]?.removePrefix("Bearer ")?.trim()
        server.sessions.values.removeIf { it.accessToken == bearer }
        ok(buildJsonObject { })
    }
    server.handle("POST", "auth/forgot-password", auth = false) {
        val email = str("email")?.trim() ?: ""
        // Like a real server, it does not tell whether the address has an account.
        if (server.userByEmail(email) != null) newCode(email, "password reset", resetCodes)
        ok(buildJsonObject { put("message", "Code sent") })
    }
    server.handle("POST", "auth/reset-password", auth = false) {
        val email = str("email")?.lowercase() ?: ""
        val code = resetCodes[email]
        val user = server.userByEmail(email)
        when {
            code == null || user == null || code.code != str("code") -> error(400, "INVALID_CODE")
            code.expiresAt < System.currentTimeMillis() -> error(400, "CODE_EXPIRED")
            !passwordAllowed(str("newPassword") ?: "") -> error(400, "INVALID_PASSWORD")
            else -> {
                resetCodes.remove(email)
                user.password = str("newPassword")!!
                ok(buildJsonObject { })
            }
        }
    }
    server.handle("POST", "auth/verify-email") {
        val code = registrationCodes[user!!.email.lowercase()]
        when {
            code == null || code.code != str("code") -> error(400, "INVALID_CODE")
            code.expiresAt < System.currentTimeMillis() -> error(410, "CODE_EXPIRED")
            else -> { registrationCodes.remove(user.email.lowercase()); ok(buildJsonObject { }) }
        }
    }
    server.handle("POST", "auth/resend-verification") {
        newCode(user!!.email, "e-mail verification", registrationCodes)
        ok(buildJsonObject { })
    }
}

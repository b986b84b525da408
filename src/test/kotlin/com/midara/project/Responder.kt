/*
 * Runs a JDK HttpServer on a free localhost port that answers every path with the last status and
 * JSON body that were set. It also builds a NetworkRepositoryImpl over that server, with a
 * TokenStorage that holds no tokens and stores nothing. answer sets the reply and then runs the
 * call blocking on the test thread.
 */
package com.midara.project

import com.midara.project.network.internal.NetworkRepositoryImpl
import com.midara.project.storage.SessionManagerImpl
import com.midara.project.storage.TokenStorage
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import java.net.InetSocketAddress

/** A local server that answers every call with the status and body set, and the client over it. */
internal class Responder {
    private var status = 200
    private var body = ""
    private val http = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/") { ex ->
            val bytes = body.encodeToByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            // A length of -1 tells HttpServer there is no body, so an empty body sends headers
            // only. Otherwise the exact byte count is declared and the bytes are written.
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
    val network = NetworkRepositoryImpl("http://localhost:${http.address.port}/api/v1/", noTokens, SessionManagerImpl())

    fun <T> answer(status: Int, body: String = "", call: suspend () -> T): T {
        this.status = status
        this.body = body
        return runBlocking { call() }
    }

    fun stop() = http.stop(0)
}

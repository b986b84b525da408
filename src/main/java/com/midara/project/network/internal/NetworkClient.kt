/*
 * Builds the Ktor HTTP client for API calls, with JSON content negotiation and bearer
 * authentication backed by TokenStorage. Tokens are read from storage on demand and attached to
 * requests, except those to a fixed set of auth endpoints under the base path. When a protected
 * request gets a 401, the client refreshes its tokens through the refresh endpoint. A rejected
 * refresh, or a missing refresh token, clears the stored session and tells SessionManager the
 * session expired, while network errors and other failures leave storage untouched.
 */
package com.midara.project.network.internal

import com.midara.project.storage.SessionManager
import com.midara.project.storage.TokenStorage
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.call.body
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.DEFAULT
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.Url
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import java.util.concurrent.CancellationException

/**
 * A 401 from the refresh endpoint itself means the refresh token is no longer accepted, so the
 * session is dropped instead of kept for another try.
 */
internal val refreshRejectedStatus = HttpStatusCode.Unauthorized

private val unauthenticatedEndpoints = listOf(
    "login",
    "register",
    "refresh",
    "auth/registration/start",
    "auth/registration/verify",
    "auth/forgot-password",
    "auth/reset-password",
)

// Full request paths (base path + endpoint) that must be sent without a bearer token.
internal fun unauthenticatedPaths(baseUrl: String): Set<String> {
    // Trimming the trailing slash keeps the join below from producing a double slash.
    val basePath = Url(baseUrl).encodedPath.trimEnd('/')
    return unauthenticatedEndpoints.map { "$basePath/$it" }.toSet()
}

internal object NetworkClient {
    fun getClient(
        tokenStorage: TokenStorage,
        baseUrl: String,
        sessionManager: SessionManager,
        engine: HttpClientEngine? = null,
    ): HttpClient {
        val unauthenticatedPaths = unauthenticatedPaths(baseUrl)

        val block: HttpClientConfig<*>.() -> Unit = {
            install(Logging) {
                logger = Logger.DEFAULT
                level = LogLevel.NONE
            }

            install(ContentNegotiation) {
                json(Json {
                    prettyPrint = true
                    isLenient = true
                    ignoreUnknownKeys = true
                })
            }

            install(Auth) {
                // Only a 401 on a protected endpoint triggers a refresh; a 401 from login or a
                // similar endpoint goes back to the caller unchanged.
                reAuthorizeOnResponse { response ->
                    response.status == HttpStatusCode.Unauthorized &&
                        !isUnauthenticatedEndpoint(unauthenticatedPaths, response.request.url)
                }

                bearer {
                    loadTokens {
                        // Both tokens must be stored; returning null sends requests without an
                        // Authorization header.
                        val access = tokenStorage.getAccessToken() ?: return@loadTokens null
                        val refresh = tokenStorage.getRefreshToken() ?: return@loadTokens null
                        BearerTokens(access, refresh)
                    }
                    refreshTokens {
                        val refreshToken = tokenStorage.getRefreshToken()
                        if (refreshToken == null) {
                            clearSessionAndNotify(tokenStorage, sessionManager)
                            return@refreshTokens null
                        }

                        val response = try {
                            // The URL is built by concatenation, so baseUrl is expected to end
                            // with a slash.
                            client.post("${baseUrl}refresh") {
                                // Marks the call so the Auth plugin neither attaches a bearer
                                // header to it nor tries to refresh on its own 401, which would
                                // recurse.
                                markAsRefreshTokenRequest()
                                contentType(ContentType.Application.Json)
                                setBody(mapOf("refreshToken" to refreshToken))
                            }
                        } catch (e: CancellationException) {
                            throw e
                        } catch (_: Exception) {
                            return@refreshTokens null
                        }

                        if (response.status == refreshRejectedStatus) {
                            clearSessionAndNotify(tokenStorage, sessionManager)
                            return@refreshTokens null
                        }
                        // Other statuses, e.g. 500, fail this refresh without logging the user
                        // out.
                        if (response.status != HttpStatusCode.OK) return@refreshTokens null

                        val body = try {
                            response.body<RefreshResponse>()
                        } catch (e: CancellationException) {
                            throw e
                        } catch (_: Exception) {
                            return@refreshTokens null
                        }
                        // Persisted before returning, so a later reload from storage sees the new
                        // pair.
                        tokenStorage.saveSession(body.accessToken, body.refreshToken, body.expiresAt)
                        BearerTokens(body.accessToken, body.refreshToken)
                    }

                    // Attaches the token up front instead of waiting for a 401 challenge, except
                    // on auth endpoints; the URL builder is built only to compare its path.
                    sendWithoutRequest { request ->
                        !isUnauthenticatedEndpoint(unauthenticatedPaths, request.url.build())
                    }
                }
            }
        }

        // A supplied engine is used; otherwise Ktor picks the engine from the classpath.
        return if (engine != null) HttpClient(engine, block) else HttpClient(block)
    }

    /**
     * Trailing slashes are ignored, so /api/login/ matches /api/login.
     */
    private fun isUnauthenticatedEndpoint(paths: Set<String>, url: Url): Boolean =
        url.encodedPath.trimEnd('/') in paths

    private fun clearSessionAndNotify(tokenStorage: TokenStorage, sessionManager: SessionManager) {
        tokenStorage.clearSession()
        sessionManager.notifySessionExpired()
    }
}

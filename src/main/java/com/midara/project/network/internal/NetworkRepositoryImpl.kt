/*
 * Exposes one lazily created, authenticated HttpClient for the configured base URL and lets
 * callers drop its cached bearer tokens.
 */
package com.midara.project.network.internal

import com.midara.project.network.api.NetworkRepository
import com.midara.project.storage.SessionManager
import com.midara.project.storage.TokenStorage
import io.ktor.client.HttpClient
import io.ktor.client.plugins.auth.authProviders
import io.ktor.client.plugins.auth.providers.BearerAuthProvider

internal class NetworkRepositoryImpl(
    override val baseUrl: String,
    private val tokenStorage: TokenStorage,
    private val sessionManager: SessionManager
) : NetworkRepository {

    /**
     * Created on first use by either client or clearAuthCache, then reused.
     */
    private val httpClient: HttpClient by lazy {
        NetworkClient.getClient(tokenStorage, baseUrl, sessionManager)
    }

    override val client: HttpClient get() = httpClient

    override fun clearAuthCache() {
        // After clearing, the next request reloads tokens from TokenStorage; nothing happens
        // unless there is exactly one bearer provider.
        httpClient.authProviders.filterIsInstance<BearerAuthProvider>().singleOrNull()?.clearToken()
    }
}

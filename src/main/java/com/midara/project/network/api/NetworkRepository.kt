/*
 * Exposes a shared Ktor HttpClient, its base URL and an auth-cache reset.
 */
package com.midara.project.network.api

import io.ktor.client.HttpClient

interface NetworkRepository {
    val client: HttpClient
    val baseUrl: String
    fun clearAuthCache()
}

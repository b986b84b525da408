/*
 * Holds a single mutable address shared by the whole process, because it is an object. AppRule
 * writes it before the app starts.
 */
package com.midara.project.storage

import com.midara.project.network.api.ServerConfig

/**
 * The server address the app uses. It is ServerConfig.BASE_URL unless the start or a test points it
 * elsewhere, which must happen before NetworkRepository is first resolved (networkModule reads it
 * once).
 */
object EnvConfig {
    var currentBaseUrl: String = ServerConfig.BASE_URL
}

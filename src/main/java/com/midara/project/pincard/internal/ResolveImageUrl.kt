package com.midara.project.pincard.internal

import com.midara.project.storage.EnvConfig
import io.ktor.http.URLBuilder
import io.ktor.http.takeFrom

/**
 * Resolves an image URL the server hands out against the server the app talks to: a relative one
 * ("images/x", "/images/x") gets its scheme, host and path from [EnvConfig.currentBaseUrl]; an
 * absolute one is kept. A blank URL stays blank, so nothing is loaded for it.
 */
fun String.resolveImageUrl(): String =
    if (isBlank()) this else URLBuilder(EnvConfig.currentBaseUrl).takeFrom(this).buildString()

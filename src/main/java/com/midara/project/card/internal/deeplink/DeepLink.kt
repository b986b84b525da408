/*
 * Turns incoming app URIs into DeepLink values and holds the latest one in a StateFlow until a
 * screen clears it. One top-level deepLinkManager instance is shared: the Activity writes to it,
 * and the navigation code reads and clears it. A new link replaces one not yet consumed.
 */
package com.midara.project.card.internal.deeplink

import android.net.Uri
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The app's links: wardrobe://look/<shareToken> opens a shared look, wardrobe://debug the Debug
 * screen.
 */
sealed interface DeepLink {
    data class Look(val shareToken: String) : DeepLink

    data object Debug : DeepLink
}

/**
 * Holds the last link the Activity was opened with until a screen consumes it.
 */
class DeepLinkManager {
    private val _deepLinkFlow = MutableStateFlow<DeepLink?>(null)
    val deepLinkFlow: StateFlow<DeepLink?> = _deepLinkFlow.asStateFlow()

    /**
     * Addresses that are not the app's links are ignored.
     */
    fun handle(uri: Uri?) {
        // A null URI fails this check too, so handle(null) changes nothing.
        if (uri?.scheme != "wardrobe") return
        _deepLinkFlow.value = when (uri.host) {
            "look" -> DeepLink.Look(uri.lastPathSegment ?: return)
            "debug" -> DeepLink.Debug
            else -> return
        }
    }

    fun clearDeepLink() {
        _deepLinkFlow.value = null
    }
}

val deepLinkManager = DeepLinkManager()

/*
 * Broadcasts session-expiry events to current collectors without suspending the notifier.
 */
package com.midara.project.storage

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SessionManagerImpl : SessionManager {
    /**
     * With no replay, late collectors miss events; one buffer slot lets tryEmit succeed while a
     * collector is still busy.
     */
    private val _sessionExpiredEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    override val sessionExpiredEvent: SharedFlow<Unit> = _sessionExpiredEvent.asSharedFlow()

    override fun notifySessionExpired() {
        _sessionExpiredEvent.tryEmit(Unit)
    }
}

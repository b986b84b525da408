/*
 * Lets any component report an expired session and others observe it.
 */
package com.midara.project.storage

import kotlinx.coroutines.flow.SharedFlow

interface SessionManager {
    val sessionExpiredEvent: SharedFlow<Unit>
    fun notifySessionExpired()
}

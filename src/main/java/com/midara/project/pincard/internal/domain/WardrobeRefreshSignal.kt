/*
 * Carries change notices as a hot flow with no replay, so only collectors active when
 * notifyChanged runs receive one.
 */
package com.midara.project.pincard.internal.domain

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * One instance: a screen that changed the wardrobe calls [notifyChanged], and the wardrobe and looks
 * reload.
 */
class WardrobeRefreshSignal {
    private val _events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val events: SharedFlow<Unit> = _events

    fun notifyChanged() {
        _events.tryEmit(Unit)
    }
}

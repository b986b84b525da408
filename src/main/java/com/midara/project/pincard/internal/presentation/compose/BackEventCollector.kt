package com.midara.project.pincard.internal.presentation.compose

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

// Invokes the most recent back callback each time a back event is emitted.
internal class BackEventCollector<T>(
    private val latestOnBack: State<() -> Unit>
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Read on each emission so a callback replaced during recomposition applies without
        // restarting collection.
        val callback = latestOnBack.value
        callback.invoke()
    }
}

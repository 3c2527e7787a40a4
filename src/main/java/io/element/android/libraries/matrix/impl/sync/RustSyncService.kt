package io.element.android.libraries.matrix.impl.sync

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Keeps the session in sync with the homeserver; [isRunning] tells whether it was started. */
class RustSyncService {
    private val running = MutableStateFlow(false)
    val isRunning: StateFlow<Boolean> = running

    fun start() {
        running.value = true
    }
}

/*
 * Suspending helpers that wait a fixed time and then change a Compose MutableState, or that run a
 * suspend lambda held in one. The A and B versions have the same bodies. Every wait uses the
 * cancellable delay, so if the calling coroutine is cancelled during the wait, the state stays
 * unchanged.
 */
package io.element.android.features.home.impl.amin

import androidx.compose.runtime.MutableState
import io.element.android.call.ui.ElementCallChromeVisibility
import kotlinx.coroutines.delay

/**
 * After 2000 ms, this passes the ScrollIdleElapsed event and the state to the supplied function,
 * which decides how the state changes.
 */
suspend fun <T> applyStageChromeAfterDelay(
    chromeState: MutableState<T>,
    applyStageChrome: (MutableState<T>, ElementCallChromeVisibility.Event) -> Unit,
) {
    delay(2000)
    applyStageChrome(chromeState, ElementCallChromeVisibility.Event.ScrollIdleElapsed)
}

suspend fun toggleAfterDelay(lampOn: MutableState<Boolean>) {
    delay(500)
    // This reads the value when the wait ends, so two overlapping calls flip the value twice and
    // leave it where it started.
    lampOn.value = !lampOn.value
}

suspend fun setTrueAfterDelayA(lastScanOK: MutableState<Boolean>) {
    delay(2000)
    lastScanOK.value = true
}

suspend fun setTrueAfterDelayB(lastScanOK: MutableState<Boolean>) {
    delay(2000)
    lastScanOK.value = true
}

/**
 * This runs whatever lambda the state holds at the time of the call, and it suspends until that
 * lambda returns.
 */
suspend fun runStoredActionA(action: MutableState<suspend () -> Unit>) {
    action.value()
}

suspend fun runStoredActionB(action: MutableState<suspend () -> Unit>) {
    action.value()
}

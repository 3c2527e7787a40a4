package io.element.android.features.home.impl.amin

import androidx.compose.runtime.MutableState
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * While [enabled], fetches the contacts' presence every 30 seconds with the session's token into [state] (an
 * [AminPresenceMap]); a failed fetch keeps the last map. The home screen's presence provider runs it as its effect.
 */
suspend fun pollAminPresence(enabled: Boolean, sessionStore: DatabaseSessionStore, sessionId: String, state: MutableState<*>) =
    poll(enabled, sessionStore, sessionId) { token -> fetchPresence(token)?.let { state.set(it) } }

/** Like [pollAminPresence], for the session's call history (a list of [AminCallEntry], newest first). */
suspend fun pollAminCalls(enabled: Boolean, sessionStore: DatabaseSessionStore, sessionId: String, state: MutableState<*>) =
    poll(enabled, sessionStore, sessionId) { token -> fetchCalls(token)?.let { state.set(it) } }

private suspend fun poll(enabled: Boolean, sessionStore: DatabaseSessionStore, sessionId: String, fetch: suspend (String) -> Unit) {
    if (!enabled) return
    while (currentCoroutineContext().isActive) {
        sessionStore.getSession(sessionId)?.accessToken?.let { fetch(it) }
        delay(30_000)
    }
}

@Suppress("UNCHECKED_CAST")
private fun MutableState<*>.set(value: Any) {
    (this as MutableState<Any>).value = value
}

package io.element.android.features.home.impl.amin

import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Keeps [AminDisappearingRooms.rooms] in step with the server's disappearing-message rooms of the session [sessionId],
 * fetched every 30 seconds until the caller's scope is cancelled. A failed fetch keeps the last map.
 */
suspend fun pollDisappearingMessages(sessionStore: DatabaseSessionStore, sessionId: String) {
    while (currentCoroutineContext().isActive) {
        sessionStore.getSession(sessionId)?.accessToken?.let { token ->
            fetchDisappearing(token)?.let { AminDisappearingRooms.rooms.value = it }
        }
        delay(30_000)
    }
}

package io.element.android.libraries.sessionstorage.impl

import io.element.android.libraries.sessionstorage.api.SessionData
import java.util.concurrent.ConcurrentHashMap

/** The signed-in sessions, keyed by session id (the user id). */
class DatabaseSessionStore {
    private val sessions = ConcurrentHashMap<String, SessionData>()

    /** Stores [sessionData], replacing the session of the same user. */
    suspend fun addSession(sessionData: SessionData) {
        sessions[sessionData.userId] = sessionData
    }

    /** The session with id [sessionId], or null when there is none. */
    suspend fun getSession(sessionId: String): SessionData? = sessions[sessionId]
}

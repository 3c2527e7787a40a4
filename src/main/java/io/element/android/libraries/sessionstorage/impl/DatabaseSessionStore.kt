package io.element.android.libraries.sessionstorage.impl

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.sessionstorage.api.SessionData
import io.element.android.libraries.sessionstorage.impl.impl.SessionDatabaseImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.ConcurrentHashMap

/** The signed-in sessions, keyed by session id (the user id). */
class DatabaseSessionStore {
    private val sessions = ConcurrentHashMap<String, SessionData>()
    private val sessionList = MutableStateFlow<List<SessionData>>(emptyList())
    private var database: SessionDatabaseImpl? = null

    /** The graph's form: the sessions are kept in [database] too, and read back from it at the next start. */
    constructor(database: SessionDatabaseImpl, dispatchers: CoroutineDispatchers) : this() {
        this.database = database
        val stored = database.selectAll()
        stored.forEach { sessions[it.userId] = it }
        sessionList.value = stored
    }

    /** Sessions in memory only. */
    constructor()

    /** Stores [sessionData], replacing the session of the same user. */
    suspend fun addSession(sessionData: SessionData) {
        sessions[sessionData.userId] = sessionData
        sessionList.value = sessionList.value.filter { it.userId != sessionData.userId } + sessionData
        database?.insertOrReplace(sessionData, sessionList.value.size)
    }

    /** The session with id [sessionId], or null when there is none. */
    suspend fun getSession(sessionId: String): SessionData? = sessions[sessionId]

    /** Forgets the session with id [sessionId]. */
    suspend fun removeSession(sessionId: String) {
        sessions.remove(sessionId)
        sessionList.value = sessionList.value.filter { it.userId != sessionId }
        database?.delete(sessionId)
    }

    /** The stored sessions, oldest first, and again after each change. */
    fun sessionsFlow(): Flow<List<SessionData>> = sessionList
}

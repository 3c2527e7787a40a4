package io.element.android.libraries.matrix.impl.search

import dev.zacsweers.metro.Provider
import io.element.android.libraries.matrix.api.core.UserId

/** Fills the session's message search index with older messages, in the background ([delegateFactory]: request builder and scheduler). */
class RustSearchBackfillService(
    private val sessionId: UserId,
    private val delegateFactory: Provider<*>,
) {
    interface Factory {
        fun create(sessionId: UserId): RustSearchBackfillService

        class Impl(private val delegateFactory: Provider<*>) : Factory {
            override fun create(sessionId: UserId): RustSearchBackfillService = RustSearchBackfillService(sessionId, delegateFactory)
        }
    }
}

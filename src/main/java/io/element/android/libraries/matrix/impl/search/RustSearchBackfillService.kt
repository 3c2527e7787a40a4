package io.element.android.libraries.matrix.impl.search

import io.element.android.libraries.matrix.api.core.UserId

/** Fills the session's message search index with older messages, in the background ([delegateFactory]: request builder and scheduler). */
class RustSearchBackfillService(
    private val sessionId: UserId,
    private val delegateFactory: Any,
) {
    interface Factory {
        fun create(sessionId: UserId): RustSearchBackfillService

        /** [delegateFactory] holds the providers of the request builder factory and of the work manager scheduler. */
        class Impl(private val delegateFactory: Any) : Factory {
            override fun create(sessionId: UserId): RustSearchBackfillService = RustSearchBackfillService(sessionId, delegateFactory)
        }
    }
}

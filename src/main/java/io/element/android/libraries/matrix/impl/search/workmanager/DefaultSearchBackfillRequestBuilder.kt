package io.element.android.libraries.matrix.impl.search.workmanager

import dev.zacsweers.metro.Provider
import io.element.android.libraries.matrix.api.core.UserId

/** Makes the background work request that backfills the search index of a session ([delegateFactory]: network monitor). */
class DefaultSearchBackfillRequestBuilder(
    private val sessionId: UserId,
    private val delegateFactory: Provider<*>,
) {
    interface Factory {
        fun create(sessionId: UserId): DefaultSearchBackfillRequestBuilder

        class Impl(private val delegateFactory: Provider<*>) : Factory {
            override fun create(sessionId: UserId): DefaultSearchBackfillRequestBuilder = DefaultSearchBackfillRequestBuilder(sessionId, delegateFactory)
        }
    }
}

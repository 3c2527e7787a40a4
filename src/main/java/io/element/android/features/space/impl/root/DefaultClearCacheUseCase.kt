package io.element.android.features.space.impl.root

import dev.zacsweers.metro.Provider

/**
 * Clears the session's caches: client cache, HTTP cache, push state, seen invites and the active rooms.
 * The dependencies are kept as the providers the graph hands over.
 */
class DefaultClearCacheUseCase(
    private val context: Provider<*>,
    private val matrixClient: Provider<*>,
    private val coroutineDispatchers: Provider<*>,
    private val cacheService: Provider<*>,
    private val okHttpClient: Provider<*>,
    private val pushService: Provider<*>,
    private val seenInvitesStore: Provider<*>,
    private val activeRoomsHolder: Provider<*>,
)

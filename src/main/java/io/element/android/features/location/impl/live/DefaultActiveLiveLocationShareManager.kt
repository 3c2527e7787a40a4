/*
 * Tracks a session's live location shares; its factory resolves the client and the store from
 * providers only when invoked.
 */
package io.element.android.features.location.impl.live

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.matrix.impl.RustMatrixClient

/** Tracks the session's active live location shares, kept in [liveLocationStore]. */
class DefaultActiveLiveLocationShareManager(
    val client: RustMatrixClient,
    val liveLocationStore: LiveLocationStore,
) {
    class MetroFactory(
        private val client: Provider<*>,
        private val liveLocationStore: Provider<*>,
    ) : Factory<Any> {
        /**
         * Each invoke calls both providers and builds a new manager; a provider yielding another
         * type, or null, fails its cast with an exception.
         */
        override fun invoke(): Any =
            DefaultActiveLiveLocationShareManager(client() as RustMatrixClient, liveLocationStore() as LiveLocationStore)
    }
}

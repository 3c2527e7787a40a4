/*
 * Keeps the context and session user id of a live location store; its factory resolves both from
 * providers when invoked.
 */
package io.element.android.features.location.impl.live

import android.content.Context
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.matrix.api.core.UserId

/** The session's store of live location shares. */
class LiveLocationStore(
    val context: Context,
    val sessionId: UserId,
) {
    class MetroFactory(
        private val context: Provider<*>,
        private val sessionId: Provider<*>,
    ) : Factory<Any> {
        /**
         * The providers are called on each invoke, so every call returns a new store.
         */
        override fun invoke(): Any = LiveLocationStore(context() as Context, sessionId() as UserId)
    }
}

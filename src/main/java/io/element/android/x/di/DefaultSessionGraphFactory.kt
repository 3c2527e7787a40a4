package io.element.android.x.di

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.matrix.impl.RustMatrixClient

/** Builds a session graph for a signed-in client, over the app graph. */
class DefaultSessionGraphFactory(private val appGraph: AppGraph.Impl) : SessionGraph.Factory {
    override fun create(client: RustMatrixClient): SessionGraph = AppGraph.Impl.SessionGraphImpl(appGraph, client)

    class MetroFactory(private val appGraph: Provider<AppGraph.Impl>) : Factory<Any> {
        override fun invoke(): Any = DefaultSessionGraphFactory(appGraph())
    }
}

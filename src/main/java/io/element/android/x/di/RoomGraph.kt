package io.element.android.x.di

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

/** The graph of one joined room, under a session graph. */
interface RoomGraph {
    interface Factory
}

/** The room graph factory that a session graph hands out. */
class FactoryImpl(val sessionGraph: AppGraph.Impl.SessionGraphImpl) : RoomGraph.Factory

/** The room graph factory of a session, bound in the session graph. */
class DefaultRoomGraphFactory(val sessionGraph: SessionGraph) : RoomGraph.Factory {
    class MetroFactory(private val sessionGraph: Provider<out SessionGraph>) : Factory<Any> {
        override fun invoke(): Any = DefaultRoomGraphFactory(sessionGraph())
    }
}

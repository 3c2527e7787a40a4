package io.element.android.x.di

/** The graph of one joined room, under a session graph. */
interface RoomGraph {
    interface Factory
}

/** The room graph factory that a session graph hands out. */
class FactoryImpl(val sessionGraph: AppGraph.Impl.SessionGraphImpl) : RoomGraph.Factory

/** The room graph factory of a session, bound in the session graph. */
class DefaultRoomGraphFactory(val sessionGraph: SessionGraph) : RoomGraph.Factory {
    class MetroFactory(private val sessionGraph: dev.zacsweers.metro.Provider<out SessionGraph>) : dev.zacsweers.metro.internal.Factory<Any> {
        override fun invoke(): Any = DefaultRoomGraphFactory(sessionGraph())
    }
}

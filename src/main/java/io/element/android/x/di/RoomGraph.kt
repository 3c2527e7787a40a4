package io.element.android.x.di

import com.bumble.appyx.core.node.Node
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import kotlin.reflect.KClass

/** The graph of one joined room, under a session graph. */
interface RoomGraph {
    fun nodeFactories(): Map<KClass<out Node>, AssistedNodeFactory<*>>

    /** Makes the graph of a joined room of the session. */
    interface Factory {
        fun create(room: JoinedRustRoom): RoomGraph
    }
}

/** The room graph factory that a session graph hands out. */
class FactoryImpl(val sessionGraph: AppGraph.Impl.SessionGraphImpl) : RoomGraph.Factory {
    override fun create(room: JoinedRustRoom): RoomGraph = AppGraph.Impl.SessionGraphImpl.RoomGraphImpl(sessionGraph, room)
}

/** The room graph factory of a session, bound in the session graph. */
class DefaultRoomGraphFactory(val sessionGraph: SessionGraph) : RoomGraph.Factory {
    override fun create(room: JoinedRustRoom): RoomGraph =
        (sessionGraph as AppGraph.Impl.SessionGraphImpl).getRoomGraphFactory().create(room)

    class MetroFactory(private val sessionGraph: Provider<out SessionGraph>) : Factory<Any> {
        override fun invoke(): Any = DefaultRoomGraphFactory(sessionGraph())
    }
}

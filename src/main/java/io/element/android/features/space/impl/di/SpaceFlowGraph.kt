package io.element.android.features.space.impl.di

import com.bumble.appyx.core.node.Node
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.matrix.impl.spaces.RustSpaceRoomList
import kotlin.reflect.KClass

/** Graph of the screens of one space. */
interface SpaceFlowGraph {
    fun nodeFactories(): Map<KClass<out Node>, AssistedNodeFactory<*>>

    /** Makes the graph of a space, from the space's room list. */
    interface Factory {
        fun create(spaceRoomList: RustSpaceRoomList): SpaceFlowGraph
    }
}

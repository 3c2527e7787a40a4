package io.element.android.features.space.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.createNode

/** Entry point of the space flow. */
class DefaultSpaceEntryPoint {
    /** Builds the flow of a space with the screen factories of the space's room graph, [roomGraph]. */
    fun createNode(roomGraph: NodeFactoriesBindings, buildContext: BuildContext, plugins: List<Plugin>): Node =
        roomGraph.createNode<SpaceFlowNode>(buildContext, plugins)

    /** Builds a new [DefaultSpaceEntryPoint] on each call. */
    class MetroFactory : Factory<Any> {
        override fun invoke(): Any = DefaultSpaceEntryPoint()
    }
}

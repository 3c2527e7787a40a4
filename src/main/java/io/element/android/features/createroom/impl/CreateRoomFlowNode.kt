package io.element.android.features.createroom.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** Flow to create a room: pick people, then configure the room. */
class CreateRoomFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
) : Node(buildContext, plugins = plugins) {
    /** The node takes no dependency from the graph: this factory only builds it. */
    class MetroFactory {
        fun create(buildContext: BuildContext, plugins: List<Plugin>): CreateRoomFlowNode = CreateRoomFlowNode(buildContext, plugins)
    }
}

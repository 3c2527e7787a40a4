package io.element.android.features.startchat.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint

/** Flow to start a chat: pick a user, create a room or join one by address. */
class StartChatFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val createRoomEntryPoint: DefaultCreateRoomEntryPoint,
) : Node(buildContext, plugins = plugins) {
    /** Holder of the one provider the node factories read as `createRoomEntryPoint`. */
    class MetroFactory(@JvmField val createRoomEntryPoint: Provider<*>)
}

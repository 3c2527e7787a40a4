package io.element.android.features.createroom.impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomNode
import io.element.android.libraries.architecture.bindingsOf
import io.element.android.libraries.architecture.createNode
import java.io.Serializable

/** Flow to create a room: the screen that configures it, whose result goes to the [Callback] of the parent. */
class CreateRoomFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
) : ParentNode<CreateRoomFlowNode.NavTarget>(
    navModel = BackStack<NavTarget>(initialElement = NavTarget.ConfigureRoom, savedStateMap = buildContext.savedStateMap),
    buildContext = buildContext,
    plugins = plugins,
) {
    /** Told the id of the room once it is created. */
    fun interface Callback : Plugin {
        fun onRoomCreated(roomId: String)
    }

    sealed interface NavTarget : Serializable {
        data object ConfigureRoom : NavTarget
    }

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node =
        bindingsOf(plugins).createNode<ConfigureRoomNode>(
            buildContext,
            listOf(ConfigureRoomNode.Callback { roomId -> plugins.filterIsInstance<Callback>().forEach { it.onRoomCreated(roomId) } }),
        )

    @Composable
    override fun View(modifier: Modifier) {
        Children(navModel = navModel, modifier = modifier)
    }

    /** The node takes no dependency from the graph: this factory only builds it. */
    class MetroFactory {
        fun create(buildContext: BuildContext, plugins: List<Plugin>): CreateRoomFlowNode = CreateRoomFlowNode(buildContext, plugins)
    }
}

package io.element.android.appnav.room.joined

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import io.element.android.features.messages.impl.DefaultMessagesEntryPoint
import io.element.android.features.space.impl.DefaultSpaceEntryPoint
import io.element.android.features.space.impl.root.SpaceNode
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.x.di.DefaultRoomGraphFactory
import org.matrix.rustcomponents.sdk.roomInfo
import io.element.android.services.analytics.api.AnalyticsService
import java.io.Serializable

/** The flow of a joined room, until its data is loaded. */
class JoinedRoomFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val roomLoader: Any?,
    private val analyticsService: AnalyticsService,
) : Node(buildContext, plugins = plugins)

/**
 * The flow of a joined room once loaded: messages, details, space, with the providers its factory holds. The room is
 * the one [Inputs] names; the flow opens on its messages, or for a space on the space's flow, built by the room's graph.
 */
class JoinedRoomLoadedFlowNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @JvmField val backstack: BackStack<NavTarget>,
    private val dependencies: RustMatrixClient.MetroFactory,
) : ParentNode<JoinedRoomLoadedFlowNode.NavTarget>(navModel = backstack, buildContext = buildContext, plugins = plugins) {
    constructor(buildContext: BuildContext, plugins: List<Plugin>, dependencies: RustMatrixClient.MetroFactory) : this(
        buildContext,
        plugins,
        BackStack(
            initialElement = if (isSpace(plugins, dependencies)) NavTarget.Space else NavTarget.Messages,
            savedStateMap = buildContext.savedStateMap,
        ),
        dependencies,
    )

    /** The room this flow shows. */
    class Inputs(val roomId: String) : Plugin

    sealed interface NavTarget : Serializable {
        data object Messages : NavTarget

        /** The room's details, which have no screen of their own in the app yet. */
        data object RoomDetails : NavTarget

        /** The room is a space: the space's flow. */
        data object Space : NavTarget
    }

    private val roomId get() = plugins.filterIsInstance<Inputs>().first().roomId

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node =
        when (navTarget) {
            NavTarget.Messages -> (dependencies.messagesEntryPoint!!.invoke() as DefaultMessagesEntryPoint).createNode(
                plugins,
                buildContext,
                roomId,
                dependencies.matrixClient!!.invoke() as RustMatrixClient,
            )
            NavTarget.RoomDetails -> Node(buildContext, plugins = plugins)
            NavTarget.Space -> {
                val client = dependencies.matrixClient!!.invoke() as RustMatrixClient
                val roomGraph = (dependencies.roomGraphFactory!!.invoke() as DefaultRoomGraphFactory).create(JoinedRustRoom(RoomId(roomId), client))
                (dependencies.spaceEntryPoint!!.invoke() as DefaultSpaceEntryPoint).createNode(
                    object : NodeFactoriesBindings {
                        override fun nodeFactories() = roomGraph.nodeFactories()
                    },
                    buildContext,
                    plugins.filterIsInstance<SpaceNode.Callback>(),
                )
            }
        }

    private companion object {
        fun isSpace(plugins: List<Plugin>, dependencies: RustMatrixClient.MetroFactory): Boolean =
            (dependencies.matrixClient!!.invoke() as RustMatrixClient).client.roomInfo(plugins.filterIsInstance<Inputs>().first().roomId).isSpace
    }

    @Composable
    override fun View(modifier: Modifier) {
        Children(navModel = backstack, modifier = modifier)
    }
}

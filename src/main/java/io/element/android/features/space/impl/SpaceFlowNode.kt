/*
 * Hosts the screens of one joined space in an Appyx back stack that starts at, and can only hold,
 * the Root target. The space graph is built lazily, on the first resolve, from the space's room
 * list taken from spaceService. Root is resolved through that graph's node factories into a
 * SpaceNode, which receives only this node's SpaceNode.Callback plugins. View draws whichever
 * child the back stack currently holds.
 */
package io.element.android.features.space.impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.features.space.impl.root.SpaceNode
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.createNode
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.spaces.RustSpaceService
import kotlinx.coroutines.CoroutineScope
import java.io.Serializable

/** Flow of the screens of one space: the space graph, made from the space's room list, builds them. */
class SpaceFlowNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @JvmField val backstack: BackStack<NavTarget>,
    private val room: JoinedRustRoom,
    private val spaceService: RustSpaceService,
    private val spaceFlowGraphFactory: SpaceFlowGraph.Factory,
    private val createRoomEntryPoint: DefaultCreateRoomEntryPoint,
    private val changeRoomMemberRolesEntryPoint: DefaultChangeRoomMemberRolesEntyPoint,
    private val sessionCoroutineScope: CoroutineScope,
) : ParentNode<SpaceFlowNode.NavTarget>(navModel = backstack, buildContext = buildContext, plugins = plugins) {
    /**
     * Builds the back stack with Root as its first element and the build context's saved state
     * map, so a saved stack is restored instead of starting over.
     */
    constructor(
        buildContext: BuildContext,
        plugins: List<Plugin>,
        room: JoinedRustRoom,
        spaceService: RustSpaceService,
        spaceFlowGraphFactory: SpaceFlowGraph.Factory,
        createRoomEntryPoint: DefaultCreateRoomEntryPoint,
        changeRoomMemberRolesEntryPoint: DefaultChangeRoomMemberRolesEntyPoint,
        sessionCoroutineScope: CoroutineScope,
    ) : this(
        buildContext,
        plugins,
        BackStack(initialElement = NavTarget.Root, savedStateMap = buildContext.savedStateMap),
        room,
        spaceService,
        spaceFlowGraphFactory,
        createRoomEntryPoint,
        changeRoomMemberRolesEntryPoint,
        sessionCoroutineScope,
    )

    /**
     * Serializable so that targets can be kept in the saved state map the back stack writes to.
     */
    sealed interface NavTarget : Serializable {
        data object Root : NavTarget
    }

    /**
     * Built once, on first access: the room list is requested with the room id's string value, and
     * the wrapper exposes just the graph's node factories as NodeFactoriesBindings, which
     * createNode reads.
     */
    private val spaceGraph: NodeFactoriesBindings by lazy {
        val graph = spaceFlowGraphFactory.create(spaceService.spaceRoomList(room.roomId.value))
        object : NodeFactoriesBindings {
            override fun nodeFactories() = graph.nodeFactories()
        }
    }

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node =
        when (navTarget) {
            // Only the SpaceNode.Callback plugins are passed on, so this node's other plugins
            // don't reach the child.
            NavTarget.Root -> spaceGraph.createNode<SpaceNode>(buildContext, plugins.filterIsInstance<SpaceNode.Callback>())
        }

    @Composable
    override fun View(modifier: Modifier) {
        // Children renders the back stack's active element, which is always Root here.
        Children(navModel = backstack, modifier = modifier)
    }
}

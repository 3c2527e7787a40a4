package io.element.android.appnav

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.createNode
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.x.di.SessionGraph
import java.io.Serializable
import kotlin.reflect.KClass

/**
 * The scope of one signed-in session: builds the session's graph from its client (handed in as [Inputs]) and
 * shows the logged-in flow from that graph.
 */
class LoggedInAppScopeFlowNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val backstack: BackStack<NavTarget>,
    private val sessionGraphFactory: SessionGraph.Factory,
) : ParentNode<LoggedInAppScopeFlowNode.NavTarget>(navModel = backstack, buildContext = buildContext, plugins = plugins) {
    constructor(buildContext: BuildContext, plugins: List<Plugin>, sessionGraphFactory: SessionGraph.Factory) : this(
        buildContext,
        plugins,
        BackStack(initialElement = NavTarget.LoggedInFlow, savedStateMap = buildContext.savedStateMap),
        sessionGraphFactory,
    )

    /** The session's client, handed to this node among its plugins. */
    class Inputs(val matrixClient: RustMatrixClient) : Plugin

    sealed interface NavTarget : Serializable {
        data object LoggedInFlow : NavTarget
    }

    /** The session graph, as the bindings that the session's nodes are built from. */
    class SessionBindings(val sessionGraph: SessionGraph) : NodeFactoriesBindings {
        override fun nodeFactories(): Map<out KClass<*>, Any> = sessionGraph.nodeFactories()
    }

    private val sessionBindings: NodeFactoriesBindings by lazy {
        SessionBindings(sessionGraphFactory.create(plugins.filterIsInstance<Inputs>().first().matrixClient))
    }

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node =
        when (navTarget) {
            NavTarget.LoggedInFlow -> sessionBindings.createNode<LoggedInFlowNode>(buildContext, plugins.filter { it is Inputs || it is IncomingIntent })
        }

    @Composable
    override fun View(modifier: Modifier) {
        Children(navModel = backstack, modifier = modifier)
    }

    /**
     * Holds providers by position for assisted factories: this node's (the session graph factory and the image
     * loader holder) and others', whose slots then carry what those read from them.
     */
    class MetroFactory(
        @JvmField val sessionGraphFactory: Provider<*>,
        @JvmField val imageLoaderHolder: Provider<*>,
        @JvmField val entryPoint: Provider<*>?,
    ) : Factory<Any> {
        override fun invoke(): Any = throw UnsupportedOperationException("built only with its assisted arguments")

        constructor(sessionGraphFactory: Provider<*>, imageLoaderHolder: Provider<*>) : this(sessionGraphFactory, imageLoaderHolder, null)
    }
}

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
import io.element.android.features.home.impl.HomeFlowNode
import io.element.android.libraries.architecture.bindingsOf
import io.element.android.libraries.architecture.createNode
import java.io.Serializable

/**
 * The signed-in session's shell: opens on the home screen, built from the session graph among its plugins; its
 * factory holds the providers of the other screens it leads to.
 */
class LoggedInFlowNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val backstack: BackStack<NavTarget>,
    private val dependencies: MetroFactory,
) : ParentNode<LoggedInFlowNode.NavTarget>(navModel = backstack, buildContext = buildContext, plugins = plugins) {
    constructor(buildContext: BuildContext, plugins: List<Plugin>, dependencies: MetroFactory) : this(
        buildContext,
        plugins,
        BackStack(initialElement = NavTarget.Home, savedStateMap = buildContext.savedStateMap),
        dependencies,
    )

    sealed interface NavTarget : Serializable {
        data object Home : NavTarget
    }

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node =
        when (navTarget) {
            NavTarget.Home -> bindingsOf(plugins).createNode<HomeFlowNode>(buildContext)
        }

    @Composable
    override fun View(modifier: Modifier) {
        Children(navModel = backstack, modifier = modifier)
    }

    /** Holds the providers of the node's dependencies, in the order the graph hands them. */
    class MetroFactory(vararg providers: Provider<*>) : Factory<Any> {
        @JvmField val providers: List<Provider<*>> = providers.toList()

        override fun invoke(): Any = throw UnsupportedOperationException("built only with its assisted arguments")
    }
}

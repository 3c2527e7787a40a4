package io.element.android.appnav

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider

/** The signed-in session's shell (home, rooms, settings), built with the providers its factory holds. */
class LoggedInFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val dependencies: MetroFactory,
) : Node(buildContext, plugins = plugins) {
    /** Holds the providers of the node's dependencies, in the order the graph hands them. */
    class MetroFactory(vararg providers: Provider<*>) {
        @JvmField val providers: List<Provider<*>> = providers.toList()
    }
}

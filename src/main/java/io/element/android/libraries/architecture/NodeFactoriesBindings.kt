package io.element.android.libraries.architecture

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import kotlin.reflect.KClass

/**
 * A graph that builds nodes: each node class maps to its [AssistedNodeFactory]. Handed down the node tree as a
 * plugin, so a flow node builds its children from the graph that it was built from.
 */
interface NodeFactoriesBindings : Plugin {
    fun nodeFactories(): Map<out KClass<*>, Any>
}

/** Builds a node of class [N] with this graph's factory; the node gets the graph among its plugins. */
inline fun <reified N : Node> NodeFactoriesBindings.createNode(buildContext: BuildContext, plugins: List<Plugin> = emptyList()): N {
    val factory = nodeFactories()[N::class] as AssistedNodeFactory<*>
    return factory.create(buildContext, plugins.filterNot { it is NodeFactoriesBindings } + this) as N
}

/** The graph among [plugins], the one that built the node holding them. */
fun bindingsOf(plugins: List<Plugin>): NodeFactoriesBindings = plugins.filterIsInstance<NodeFactoriesBindings>().first()

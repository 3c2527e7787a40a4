package io.element.android.features.preferences.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.architecture.bindingsOf
import io.element.android.libraries.architecture.createNode

/** Entry point of the settings feature, handed to the login and logged-in flows. */
class DefaultPreferencesEntryPoint {
    /** Builds the settings flow from the graph among [parentPlugins], handing on the flow's callbacks among them. */
    fun createNode(parentPlugins: List<Plugin>, buildContext: BuildContext): Node =
        bindingsOf(parentPlugins).createNode<PreferencesFlowNode>(buildContext, parentPlugins.filterIsInstance<PreferencesFlowNode.Callback>())
}

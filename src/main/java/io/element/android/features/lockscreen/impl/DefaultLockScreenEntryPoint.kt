package io.element.android.features.lockscreen.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.architecture.bindingsOf
import io.element.android.libraries.architecture.createNode

/** Entry point of the lock screen feature, handed to the settings and onboarding flows. */
class DefaultLockScreenEntryPoint {
    /** Where the lock screen flow starts; handed to the flow among its plugins. */
    enum class Target : Plugin { Setup, Settings }

    /** Builds the lock screen flow from the graph among [parentPlugins]. */
    fun createNode(parentPlugins: List<Plugin>, buildContext: BuildContext, target: Target, plugins: List<Plugin> = emptyList()): Node =
        bindingsOf(parentPlugins).createNode<LockScreenFlowNode>(buildContext, plugins + target)

    class MetroFactory : Factory<Any> {
        override fun invoke(): Any = DefaultLockScreenEntryPoint()
    }
}

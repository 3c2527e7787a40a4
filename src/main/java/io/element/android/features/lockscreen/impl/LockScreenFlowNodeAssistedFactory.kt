/*
 * Lets the graph build LockScreenFlowNode from a caller's build context and plugins. Impl passes
 * both straight to the node's public constructor.
 */
package io.element.android.features.lockscreen.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.architecture.AssistedNodeFactory

interface LockScreenFlowNodeAssistedFactory : AssistedNodeFactory<LockScreenFlowNode> {
    class Impl(private val delegateFactory: LockScreenFlowNode.MetroFactory) : LockScreenFlowNodeAssistedFactory {
        override fun create(buildContext: BuildContext, plugins: List<Plugin>): LockScreenFlowNode = LockScreenFlowNode(buildContext, plugins)
    }
}

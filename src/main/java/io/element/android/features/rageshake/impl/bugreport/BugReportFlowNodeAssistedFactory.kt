/*
 * Builds bug report flow nodes for the node factory system. Each node gets the value that the
 * entry point's provider yields at the moment the node is created.
 */
package io.element.android.features.rageshake.impl.bugreport

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.architecture.AssistedNodeFactory

interface BugReportFlowNodeAssistedFactory : AssistedNodeFactory<BugReportFlowNode> {
    /** Builds a [BugReportFlowNode] with the value of the holder's provider. */
    class Impl(private val delegateFactory: DefaultBugReportEntryPoint) : BugReportFlowNodeAssistedFactory {
        /**
         * The provider is called again on every create. When the holder has no provider, the node
         * gets null.
         */
        override fun create(buildContext: BuildContext, plugins: List<Plugin>): BugReportFlowNode =
            BugReportFlowNode(buildContext, plugins, delegateFactory.delegate?.invoke())
    }
}

/*
 * Gives the node-factory graph a way to build ViewFolderFlowNode: Impl's create passes the build
 * context and plugins straight to the node's constructor.
 */
package io.element.android.features.viewfolder.impl.root

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.architecture.AssistedNodeFactory

interface ViewFolderFlowNodeAssistedFactory : AssistedNodeFactory<ViewFolderFlowNode> {
    class Impl(private val delegateFactory: ViewFolderFlowNode.MetroFactory) : ViewFolderFlowNodeAssistedFactory {
        /**
         * Each call returns a new node, which gets exactly the plugins passed in.
         */
        override fun create(buildContext: BuildContext, plugins: List<Plugin>): ViewFolderFlowNode =
            ViewFolderFlowNode(buildContext, plugins)
    }
}

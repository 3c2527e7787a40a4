/*
 * Creates DependenciesFlowNode instances for a caller that supplies the build context and plugins
 * when it asks, behind the AssistedNodeFactory interface.
 */
package io.element.android.features.licenses.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.architecture.AssistedNodeFactory

interface DependenciesFlowNodeAssistedFactory : AssistedNodeFactory<DependenciesFlowNode> {
    class Impl(private val delegateFactory: DependenciesFlowNode.MetroFactory) : DependenciesFlowNodeAssistedFactory {
        /**
         * Builds a new node from exactly the two arguments given, on every call.
         */
        override fun create(buildContext: BuildContext, plugins: List<Plugin>): DependenciesFlowNode =
            DependenciesFlowNode(buildContext, plugins)
    }
}

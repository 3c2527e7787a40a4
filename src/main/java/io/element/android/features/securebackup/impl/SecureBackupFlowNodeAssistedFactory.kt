/*
 * Builds SecureBackupFlowNode instances from a build context and plugins, reading the entry point
 * from the MetroFactory's provider on each create call.
 */
package io.element.android.features.securebackup.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.architecture.AssistedNodeFactory

interface SecureBackupFlowNodeAssistedFactory : AssistedNodeFactory<SecureBackupFlowNode> {
    class Impl(private val delegateFactory: SecureBackupFlowNode.MetroFactory) : SecureBackupFlowNodeAssistedFactory {
        /**
         * The provider is untyped, so a value that is not a DefaultSecureBackupEntryPoint throws
         * ClassCastException here.
         */
        override fun create(buildContext: BuildContext, plugins: List<Plugin>): SecureBackupFlowNode =
            SecureBackupFlowNode(buildContext, plugins, delegateFactory.secureBackupEntryPoint() as DefaultSecureBackupEntryPoint)
    }
}

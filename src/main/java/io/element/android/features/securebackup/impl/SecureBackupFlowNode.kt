package io.element.android.features.securebackup.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider

/** The chat backup flow: its root, the set-up, the recovery key and the reset. */
class SecureBackupFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val secureBackupEntryPoint: DefaultSecureBackupEntryPoint,
) : Node(buildContext, plugins = plugins) {
    class MetroFactory(@JvmField val secureBackupEntryPoint: Provider<*>)
}

package io.element.android.features.securebackup.impl.disable

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.signedout.impl.SignedOutPresenter

/** Turns off the key backup of the session. */
class SecureBackupDisableNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenter: SignedOutPresenter,
) : Node(buildContext, plugins = plugins)

package io.element.android.features.linknewdevice.impl.screens.desktop

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.signedout.impl.SignedOutPresenter

/** Tells how to show the QR code on the desktop device. */
class DesktopNoticeNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenter: SignedOutPresenter,
) : Node(buildContext, plugins = plugins)

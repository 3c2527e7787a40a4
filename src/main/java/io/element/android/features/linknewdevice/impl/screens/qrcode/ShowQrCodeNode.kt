package io.element.android.features.linknewdevice.impl.screens.qrcode

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** Shows the QR code the new mobile device scans. */
class ShowQrCodeNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenterFactory: ShowQrCodePresenter.Factory.Impl,
) : Node(buildContext, plugins = plugins)

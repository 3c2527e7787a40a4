package io.element.android.features.login.impl.screens.qrcode.scan

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.login.impl.login.LoginModePresenter

/** The screen scanning the QR code to sign in with. */
class QrCodeScanNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: LoginModePresenter,
) : Node(buildContext, plugins = plugins)

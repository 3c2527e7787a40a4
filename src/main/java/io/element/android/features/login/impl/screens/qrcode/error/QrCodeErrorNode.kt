package io.element.android.features.login.impl.screens.qrcode.error

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.core.meta.BuildMeta

/** The screen shown when signing in with a QR code failed. */
class QrCodeErrorNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val buildMeta: BuildMeta,
) : Node(buildContext, plugins = plugins)

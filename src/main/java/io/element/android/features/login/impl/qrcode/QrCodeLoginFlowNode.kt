package io.element.android.features.login.impl.qrcode

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.x.di.AppGraph

/** The flow of signing in with a QR code; its screens come from the QR code login graph. */
class QrCodeLoginFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val appGraph: AppGraph.Impl,
    private val coroutineDispatchers: CoroutineDispatchers,
) : Node(buildContext, plugins = plugins)

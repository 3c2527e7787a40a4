package io.element.android.features.linknewdevice.impl

import androidx.lifecycle.WeakReference
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.enterprise.impl.DefaultSessionEnterpriseService
import kotlinx.coroutines.CoroutineScope

/** The "link a new device" flow: the choice of device, the code or QR code, the confirmation and the errors. */
class LinkNewDeviceFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val sessionCoroutineScope: CoroutineScope,
    val linkNewMobileHandler: LinkNewMobileHandler,
    val linkNewDesktopHandler: LinkNewDesktopHandler,
    val sessionEnterpriseService: DefaultSessionEnterpriseService,
    val deviceUnlockCallback: WeakReference,
) : Node(buildContext, plugins = plugins)

package io.element.android.features.linknewdevice.impl.screens.root

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** Asks which kind of device to link. */
class LinkNewDeviceRootNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenter: LinkNewDeviceRootPresenter,
) : Node(buildContext, plugins = plugins)

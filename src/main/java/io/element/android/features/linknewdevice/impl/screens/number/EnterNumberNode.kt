package io.element.android.features.linknewdevice.impl.screens.number

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** Enters the number the new device shows. */
class EnterNumberNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenterFactory: EnterNumberPresenter.Factory.Impl,
) : Node(buildContext, plugins = plugins)

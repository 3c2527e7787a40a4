package io.element.android.features.login.impl.screens.confirmaccountprovider

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** The screen to confirm the chosen account provider. */
class ConfirmAccountProviderNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: ConfirmAccountProviderPresenter.Factory,
) : Node(buildContext, plugins = plugins)

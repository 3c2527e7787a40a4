package io.element.android.features.invite.impl.declineandblock

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** Screen to decline an invite and block its sender. */
class DeclineAndBlockNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: DeclineAndBlockPresenter.Factory,
) : Node(buildContext, plugins = plugins)

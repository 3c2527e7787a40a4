package io.element.android.features.ftue.impl.notifications

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** The notifications opt-in step of the first-use flow. */
class NotificationsOptInNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: NotificationsOptInPresenter.Factory,
) : Node(buildContext, plugins = plugins)

package io.element.android.features.preferences.impl.notifications

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** The notification settings. */
class NotificationSettingsNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenter: NotificationSettingsPresenter,
) : Node(buildContext, plugins = plugins)

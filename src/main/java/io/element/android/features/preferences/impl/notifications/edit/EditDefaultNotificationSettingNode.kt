package io.element.android.features.preferences.impl.notifications.edit

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** Edits the default notification setting of one kind of room. */
class EditDefaultNotificationSettingNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenterFactory: EditDefaultNotificationSettingPresenter.Factory.Impl,
) : Node(buildContext, plugins = plugins)

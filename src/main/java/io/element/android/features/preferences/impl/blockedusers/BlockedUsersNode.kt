package io.element.android.features.preferences.impl.blockedusers

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.login.impl.login.LoginModePresenter

/** The list of blocked users. */
class BlockedUsersNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenter: LoginModePresenter,
) : Node(buildContext, plugins = plugins)

package io.element.android.features.preferences.impl.user.editprofile

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** Edits the user's display name and avatar. */
class EditUserProfileNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenterFactory: EditUserProfilePresenter.Factory.Impl,
) : Node(buildContext, plugins = plugins)

package io.element.android.features.preferences.impl.about

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.messages.impl.link.LinkPresenter

/** The about screen: the version, the legal texts and the licences. */
class AboutNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenter: LinkPresenter,
) : Node(buildContext, plugins = plugins)

package io.element.android.features.createroom.impl.configureroom

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** Screen to set the name, topic, avatar and visibility of a new room. */
class ConfigureRoomNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: ConfigureRoomPresenter.Factory,
    private val analyticsService: Any,
) : Node(buildContext, plugins = plugins)

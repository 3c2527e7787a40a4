package io.element.android.features.roomaliasresolver.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.reportroom.impl.DefaultReportRoom

/** Screen that resolves a room alias. */
class RoomAliasResolverNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: DefaultReportRoom,
) : Node(buildContext, plugins = plugins)

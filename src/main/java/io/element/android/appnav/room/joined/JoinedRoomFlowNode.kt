package io.element.android.appnav.room.joined

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.services.analytics.api.AnalyticsService

/** The flow of a joined room, until its data is loaded. */
class JoinedRoomFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val roomLoader: Any?,
    private val analyticsService: AnalyticsService,
) : Node(buildContext, plugins = plugins)

/** The flow of a joined room once loaded: messages, details, space, with the providers its factory holds. */
class JoinedRoomLoadedFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val dependencies: RustMatrixClient.MetroFactory,
) : Node(buildContext, plugins = plugins)

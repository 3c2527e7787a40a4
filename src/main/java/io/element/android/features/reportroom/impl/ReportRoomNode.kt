package io.element.android.features.reportroom.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider

/** Screen to report a room; its presenter comes from [presenterFactory]. */
class ReportRoomNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: ReportRoomPresenter.Factory,
) : Node(buildContext, plugins = plugins) {
    /** Holder of the one provider that [ReportRoomNode] and the nodes merged with it read as `presenterFactory`. */
    class MetroFactory(@JvmField val presenterFactory: Provider<*>)
}

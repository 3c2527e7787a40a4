package io.element.android.features.rageshake.impl.bugreport

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** The bug report flow; [dependency] is the value its factory hands in. */
class BugReportFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val dependency: Any?,
) : Node(buildContext, plugins = plugins)

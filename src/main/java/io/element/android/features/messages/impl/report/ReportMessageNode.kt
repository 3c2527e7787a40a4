/*
 * Declares an appyx Node that passes its build context and plugins to the base node and keeps the
 * report presenter factory.
 */
package io.element.android.features.messages.impl.report

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

class ReportMessageNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenterFactory: ReportMessagePresenter.Factory,
) : Node(buildContext, plugins = plugins)

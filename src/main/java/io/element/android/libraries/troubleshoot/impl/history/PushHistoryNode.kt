/*
 * A navigation Node that passes its build context and plugins to Node and keeps the push history
 * presenter factory and screen tracker.
 */
package io.element.android.libraries.troubleshoot.impl.history

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.services.analytics.noop.NoopScreenTracker

class PushHistoryNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: PushHistoryPresenter.Factory.Impl,
    private val screenTracker: NoopScreenTracker,
) : Node(buildContext, plugins = plugins)

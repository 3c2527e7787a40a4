package io.element.android.features.rageshake.impl.bugreport

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter

/** The bug report screen. */
class BugReportNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: LoginModePresenter,
    private val bugReporter: DefaultBugReporter,
) : Node(buildContext, plugins = plugins)

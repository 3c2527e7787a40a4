package io.element.android.features.ftue.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.ftue.impl.state.DefaultFtueService
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint

/** The first-use flow shown after signing in. */
class FtueFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val ftueService: DefaultFtueService,
    private val logoutEntryPoint: Any?,
    private val lockScreenEntryPoint: DefaultLockScreenEntryPoint,
) : Node(buildContext, plugins = plugins)

package io.element.android.features.login.impl.screens.classic

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.network.RetrofitFactory

/** The flow of signing in with an account of the classic app. */
class ClassicFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val inputs: RetrofitFactory,
) : Node(buildContext, plugins = plugins)

package io.element.android.appnav.verification

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.x.di.SessionGraph

/** Verifies this session from another signed-in session of the app. */
class OtherSessionVerificationNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val sessionGraphFactory: SessionGraph.Factory,
    private val matrixSessionCache: MatrixSessionCache,
    private val verificationEntryPoint: Any?,
) : Node(buildContext, plugins = plugins)

/** Answers, in another signed-in session of the app, a verification request of this session. */
class OtherSessionIncomingVerificationNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val sessionGraphFactory: SessionGraph.Factory,
    private val matrixSessionCache: MatrixSessionCache,
    private val incomingVerificationEntryPoint: Any?,
) : Node(buildContext, plugins = plugins)

/*
 * Declares the node for the user profile flow. It holds the call, media viewer and outgoing
 * verification entry points and a session id as public values, and adds no behaviour of its own to
 * Node.
 */
package io.element.android.features.userprofile.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint

/**
 * sessionId is stored as given; nothing here checks its form.
 */
class UserProfileFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val elementCallEntryPoint: DefaultElementCallEntryPoint,
    val sessionId: String,
    val mediaViewerEntryPoint: DefaultMediaViewerEntryPoint,
    val outgoingVerificationEntryPoint: DefaultOutgoingVerificationEntryPoint,
) : Node(buildContext, plugins = plugins)

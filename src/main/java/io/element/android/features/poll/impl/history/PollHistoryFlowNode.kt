/*
 * Declares the poll history flow's Appyx node, which keeps the create-poll entry point it receives
 * as a public property alongside its context and plugins.
 */
package io.element.android.features.poll.impl.history

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.poll.impl.create.DefaultCreatePollEntryPoint

class PollHistoryFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val createPollEntryPoint: DefaultCreatePollEntryPoint,
) : Node(buildContext, plugins = plugins)

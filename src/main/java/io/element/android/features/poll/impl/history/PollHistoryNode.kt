/*
 * Declares the poll history Appyx node; it keeps the SharePresenter it is given as a public
 * property.
 */
package io.element.android.features.poll.impl.history

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.share.impl.SharePresenter

class PollHistoryNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenter: SharePresenter,
) : Node(buildContext, plugins = plugins)

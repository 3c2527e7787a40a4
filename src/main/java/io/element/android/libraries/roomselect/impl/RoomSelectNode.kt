/*
 * Declares the room picker's appyx node: build context and plugins go to Node, and the presenter
 * factory is kept privately.
 */
package io.element.android.libraries.roomselect.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

class RoomSelectNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: RoomSelectPresenter.Factory.Impl,
) : Node(buildContext, plugins = plugins)

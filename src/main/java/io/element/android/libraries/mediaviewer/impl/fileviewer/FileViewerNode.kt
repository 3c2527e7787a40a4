/*
 * Defines an Appyx node that passes its build context and plugins to Node and keeps a presenter
 * factory and helpers as public properties. It adds no behaviour of its own.
 */
package io.element.android.libraries.mediaviewer.impl.fileviewer

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.logout.impl.FileViewerHelpers

class FileViewerNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenterFactory: FileViewerPresenter.Factory,
    val helpers: FileViewerHelpers,
) : Node(buildContext, plugins = plugins)

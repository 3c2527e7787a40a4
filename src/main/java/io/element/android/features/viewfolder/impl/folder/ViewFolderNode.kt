/*
 * An Appyx node built from a build context and plugins that exposes, as a public property, the
 * presenter factory it receives.
 */
package io.element.android.features.viewfolder.impl.folder

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

class ViewFolderNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenterFactory: ViewFolderPresenter.Factory,
) : Node(buildContext, plugins = plugins)

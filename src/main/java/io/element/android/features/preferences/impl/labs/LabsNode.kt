/*
 * Defines the labs screen node, which keeps the RootPresenter given at construction and renders a
 * preference page titled from the screen_labs_title string, with an empty content block.
 */
package io.element.android.features.preferences.impl.labs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dz.nextbit.amin.R
import io.element.android.appnav.root.RootPresenter
import io.element.android.libraries.designsystem.components.preferences.PreferencePage

/** The labs screen: features to try before they are done. */
class LabsNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenter: RootPresenter,
) : Node(buildContext, plugins = plugins) {
    @Composable
    override fun View(modifier: Modifier) {
        // The back action passes this node's navigateUp as a bound reference, which runs only when
        // back is pressed.
        PreferencePage(title = stringResource(R.string.screen_labs_title), onBackClick = ::navigateUp, modifier = modifier) {}
    }
}

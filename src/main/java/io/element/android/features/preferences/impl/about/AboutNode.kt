/*
 * Defines the about screen node, which keeps the LinkPresenter given at construction and renders a
 * preference page titled from the common_about string, with an empty content block.
 */
package io.element.android.features.preferences.impl.about

import io.element.android.features.logout.impl.LogoutNodeFunctionReference
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dz.nextbit.amin.R
import io.element.android.features.messages.impl.link.LinkPresenter
import io.element.android.libraries.designsystem.components.preferences.PreferencePage

/** The about screen: the version, the legal texts and the licences. */
class AboutNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenter: LinkPresenter,
) : Node(buildContext, plugins = plugins) {
    @Composable
    override fun View(modifier: Modifier) {
        // Each back press creates a new LogoutNodeFunctionReference from this node, AboutNode's
        // class and the navigateUp name and signature, then calls invoke on it, where the other
        // screens pass ::navigateUp directly.
        PreferencePage(title = stringResource(R.string.common_about), onBackClick = { LogoutNodeFunctionReference(0, this, AboutNode::class.java, "navigateUp", "navigateUp()V", 0, 29).invoke() }, modifier = modifier) {}
    }
}

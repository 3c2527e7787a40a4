/*
 * Defines the developer settings node, which receives a presenter factory and a no-op extra
 * options renderer at construction and renders a preference page titled from the
 * common_developer_options string, with an empty content block.
 */
package io.element.android.features.preferences.impl.developer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dz.nextbit.amin.R
import io.element.android.libraries.designsystem.components.preferences.PreferencePage

/** The developer settings screen. */
class DeveloperSettingsNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenterFactory: DeveloperSettingsPresenter.Factory.Impl,
    val extraDeveloperOptionsRenderer: NoopExtraDeveloperOptionsRenderer,
) : Node(buildContext, plugins = plugins) {
    @Composable
    override fun View(modifier: Modifier) {
        // The back action is navigateUp bound to this node, so pressing back navigates up from
        // this node.
        PreferencePage(title = stringResource(R.string.common_developer_options), onBackClick = ::navigateUp, modifier = modifier) {}
    }
}

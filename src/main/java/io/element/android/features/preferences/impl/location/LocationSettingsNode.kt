/*
 * Shows the location sharing settings screen as an Appyx node, whose view is a preference page
 * titled with the location sharing string.
 */
package io.element.android.features.preferences.impl.location

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dz.nextbit.amin.R
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.libraries.designsystem.components.preferences.PreferencePage

/** The location sharing settings. */
class LocationSettingsNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenter: SignedOutPresenter,
) : Node(buildContext, plugins = plugins) {
    /**
     * Appyx calls View to draw the node.
     */
    @Composable
    override fun View(modifier: Modifier) {
        // The back arrow calls the node's own navigateUp, so leaving the page goes through the
        // node's navigation. The caller's modifier is passed straight to the page.
        PreferencePage(title = stringResource(R.string.common_location_sharing), onBackClick = ::navigateUp, modifier = modifier) {}
    }
}

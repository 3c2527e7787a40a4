/*
 * Shows the registration form from the presenter's current state and leaves the screen through
 * navigateUp when its back button is pressed.
 */
package io.element.android.features.login.impl.screens.aminregister

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** The registration screen of the app's own accounts. */
internal class AminRegisterNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: AminRegisterPresenter,
) : Node(buildContext, plugins = plugins) {
    @Composable
    override fun View(modifier: Modifier) {
        // present() runs inside this composition, so every state change the presenter makes
        // redraws the form.
        AminRegisterView(presenter.present(), onBackClick = ::navigateUp, modifier = modifier)
    }
}

/*
 * Appyx node for the signed-in shell; its View takes state from the presenter during composition
 * and draws it with LoggedInView.
 */
package io.element.android.appnav.loggedin

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** The signed-in shell's screen, presented by [presenter]. */
class LoggedInNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: LoggedInPresenter,
) : Node(buildContext, plugins = plugins) {
    @Composable
    override fun View(modifier: Modifier) {
        // present() runs again on each recomposition of this View.
        LoggedInView(state = presenter.present(), modifier = modifier)
    }
}

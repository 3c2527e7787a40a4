/*
 * Shows the logout screen as a navigation node. On each composition it reads the presenter's state
 * and passes it to LogoutView. The secure-backup click goes to the Callback plugin, and back goes
 * to navigateUp.
 */
package io.element.android.features.logout.impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

class LogoutNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenter: LogoutPresenter,
) : Node(buildContext, plugins = plugins) {
    fun interface Callback : Plugin {
        fun navigateToSecureBackup()
    }

    /**
     * Exactly one Callback plugin must be supplied. With none, or with several, singleOrNull
     * returns null and construction fails through error.
     */
    val callback: Callback = this.plugins.filterIsInstance<Callback>().singleOrNull()
        ?: error("Make sure to actually pass a Callback plugin to your node")

    @Suppress("ComposableParamOrder")
    @Composable
    override fun View(modifier: Modifier) {
        val state = presenter.present()
        LogoutView(
            state = state,
            onSecureBackupClick = callback::navigateToSecureBackup,
            onBackClick = ::navigateUp,
            modifier = modifier
        )
    }
}

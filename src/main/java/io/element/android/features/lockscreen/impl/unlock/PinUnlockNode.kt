/*
 * Shows the pattern unlock screen inside the app's navigation, with an in-app presenter, and
 * passes the unlock on to its Callback plugins.
 */
package io.element.android.features.lockscreen.impl.unlock

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** Unlocks the app with the pattern; once unlocked, the [Callback] plugins are told. */
class PinUnlockNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenterFactory: PinUnlockPresenter.Factory.Impl,
) : Node(buildContext, plugins = plugins) {
    /**
     * Every Callback plugin is told, in plugin order, not only the first.
     */
    fun interface Callback : Plugin {
        fun onUnlock()
    }

    @Composable
    override fun View(modifier: Modifier) {
        // remember keeps one presenter across recompositions; true marks this as the in-app
        // unlock.
        val presenter = remember { presenterFactory.create(true) }
        PinUnlockView(
            state = presenter.present(),
            isInAppUnlock = true,
            onUnlocked = { plugins.filterIsInstance<Callback>().forEach { it.onUnlock() } },
            modifier = modifier,
        )
    }
}

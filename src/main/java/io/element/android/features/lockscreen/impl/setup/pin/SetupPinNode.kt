/*
 * Hosts pattern set-up for the unlock pattern as a navigation node. It makes an unlock-mode
 * presenter once, renders its state with AminSetupPatternView, and sends Done to a callback plugin
 * or back up the stack.
 */
package io.element.android.features.lockscreen.impl.setup.pin

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.lockscreen.impl.settings.SetupDoneCallback
import io.element.android.features.lockscreen.impl.setup.pattern.AminPatternMode
import io.element.android.features.lockscreen.impl.setup.pattern.AminSetupPatternView
import io.element.android.features.lockscreen.impl.setup.pattern.`AminSetupPatternPresenter$Factory$Impl`

/**
 * Sets the unlock pattern. Done runs the flow's callback plugin when one was passed, else goes
 * back.
 */
class SetupPinNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenterFactory: `AminSetupPatternPresenter$Factory$Impl`,
) : Node(buildContext, plugins = plugins) {
    /**
     * Made with the node rather than inside the composition, so every recomposition uses the same
     * presenter and its held state.
     */
    private val presenter = presenterFactory.create(AminPatternMode.Unlock)

    @Composable
    override fun View(modifier: Modifier) {
        val state = presenter.present_10(0, currentComposer)
        // Done runs only the first SetupDoneCallback plugin. navigateUp runs only when there is
        // none, because onDone's Unit result stops the elvis.
        AminSetupPatternView(
            state = state,
            navigateUp = ::navigateUp,
            onDone = {
                plugins.filterIsInstance<SetupDoneCallback>().firstOrNull()?.onDone() ?: navigateUp()
            },
            modifier = modifier,
        )
    }
}

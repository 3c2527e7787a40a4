/*
 * Hosts the start screen shown when no account is signed in. View builds one OnBoardingPresenter
 * from the factory, draws OnBoardingView from its state and passes each of the five clicks on to
 * the node's Callback plugin.
 */
package io.element.android.features.login.impl.screens.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** The first screen when no account is signed in; [Callback] takes the user on. */
class OnBoardingNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: OnBoardingPresenter.Factory,
) : Node(buildContext, plugins = plugins) {
    interface Callback : Plugin {
        fun onCreateAccount()
        fun onSignIn()
        fun onSignInWithQrCode()
        fun onReportProblem()
        fun onOpenDeveloperSettings()
    }

    /**
     * Called on each click, not at construction. single() throws when plugins hold no Callback or
     * more than one, so a missing plugin fails only on the first tap.
     */
    private fun callback(): Callback = plugins.filterIsInstance<Callback>().single()

    @Composable
    override fun View(modifier: Modifier) {
        // remember keeps one presenter while this view stays composed, instead of creating a new
        // one on each recomposition.
        val presenter = remember { presenterFactory.create() }
        val state = presenter.present()
        OnBoardingView(
            state = state,
            onCreateAccount = { callback().onCreateAccount() },
            onSignIn = { callback().onSignIn() },
            onSignInWithQrCode = { callback().onSignInWithQrCode() },
            onReportProblem = { callback().onReportProblem() },
            onOpenDeveloperSettings = { callback().onOpenDeveloperSettings() },
            modifier = modifier,
        )
    }
}

/*
 * Shows the password sign-in form, creates its presenter from the factory once per composition,
 * and wires the back button to this node's navigateUp.
 */
package io.element.android.features.login.impl.screens.loginpassword

import io.element.android.features.logout.impl.LogoutNodeFunctionReference
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** The screen to sign in with a user name and password. */
class LoginPasswordNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: LoginPasswordPresenter.Factory,
) : Node(buildContext, plugins = plugins) {
    @Composable
    override fun View(modifier: Modifier) {
        // remember keeps one presenter across recompositions instead of calling create() on each
        // one.
        val presenter = remember { presenterFactory.create() }
        // Built once with this node and the name navigateUp; the back click invokes it.
        val navigateUp = remember { LogoutNodeFunctionReference(0, this, LoginPasswordNode::class.java, "navigateUp", "navigateUp()V", 0, 1) }
        LoginPasswordView(presenter.present(), onBackClick = { navigateUp() }, modifier = modifier)
    }
}

/*
 * Draws the introduction to QR-code sign-in: a back button, a title, an explanation and a continue
 * button. Both actions go through function references built around the QrCodeIntroCallback that
 * the node takes from its plugins at construction. They carry the names navigateUp and
 * navigateToQrCodeScan.
 */
package io.element.android.features.login.impl.screens.qrcode.intro

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dz.nextbit.amin.R
import io.element.android.appnav.root.RootPresenter
import io.element.android.features.login.impl.qrcode.QrCodeIntroCallback
import io.element.android.features.logout.impl.LogoutNodeFunctionReference

/** The introduction to signing in with a QR code: back, or on to the scan. */
class QrCodeIntroNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: RootPresenter,
) : Node(buildContext, plugins = plugins) {
    /**
     * This is evaluated when the node is built, so a plugin list without a QrCodeIntroCallback
     * makes construction throw NoSuchElementException.
     */
    private val callback = plugins.filterIsInstance<QrCodeIntroCallback>().first()

    @Composable
    override fun View(modifier: Modifier) {
        val type = callback.javaClass
        // Both references are made once through remember and reused by every later recomposition.
        val onBack = remember { LogoutNodeFunctionReference(0, callback, type, "navigateUp", "navigateUp()V", 0, 11) }
        val onContinue = remember { LogoutNodeFunctionReference(0, callback, type, "navigateToQrCodeScan", "navigateToQrCodeScan()V", 0, 12) }
        Column(modifier = modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            TextButton(onClick = { onBack() }) { Text(stringResource(R.string.action_back)) }
            Text(stringResource(R.string.screen_qr_code_login_title), style = MaterialTheme.typography.headlineSmall)
            Text(stringResource(R.string.screen_qr_code_login_intro))
            // Continue fills the width, while back is a plain text button at the top.
            Button(onClick = { onContinue() }, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.action_continue)) }
        }
    }
}

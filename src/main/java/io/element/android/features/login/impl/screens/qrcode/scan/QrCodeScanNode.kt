/*
 * Shows the QR scanner content and hands each non-blank result to startAuthentication on the
 * callback's owner. Dismissing the scanner goes through the reference named navigateUp, which is
 * taken from the QrCodeScanCallback found at construction.
 */
package io.element.android.features.login.impl.screens.qrcode.scan

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.home.impl.amin.AminQrScannerDialogContent
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.features.login.impl.qrcode.QrCodeScanCallback
import io.element.android.features.logout.impl.LogoutNodeFunctionReference

/** The screen scanning the QR code to sign in with: the code read starts the sign-in; close goes back. */
class QrCodeScanNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: LoginModePresenter,
) : Node(buildContext, plugins = plugins) {
    private val callback = plugins.filterIsInstance<QrCodeScanCallback>().first()

    @Composable
    override fun View(modifier: Modifier) {
        val onBack = remember { LogoutNodeFunctionReference(0, callback, callback.javaClass, "navigateUp", "navigateUp()V", 0, 13) }
        // Null or blank results are ignored. lastScanOK stays true and invalid stays false on
        // every composition.
        AminQrScannerDialogContent(
            onResult = { data -> if (!data.isNullOrBlank()) callback.`this$0`.startAuthentication(data) },
            lastScanOK = true,
            invalid = false,
            onDismiss = { onBack() },
        )
    }
}

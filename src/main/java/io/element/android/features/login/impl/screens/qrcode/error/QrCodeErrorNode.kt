/*
 * Shows the screen for a failed QR-code sign-in. It reads the current login step from the
 * callback's owner, prints the error when the step is Failed, and offers retry and cancel through
 * function references built around the callback. The callback is taken from plugins when the node
 * is constructed, and the view follows the step as Compose state.
 */
package io.element.android.features.login.impl.screens.qrcode.error

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dz.nextbit.amin.R
import io.element.android.features.login.impl.qrcode.QrCodeErrorCallback
import io.element.android.features.logout.impl.LogoutNodeFunctionReference
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.matrix.api.auth.qrlogin.QrCodeLoginStep

/** The screen shown when signing in with a QR code failed: why, then try again from the start or leave. */
class QrCodeErrorNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val buildMeta: BuildMeta,
) : Node(buildContext, plugins = plugins) {
    /**
     * first() runs at construction, so building this node throws NoSuchElementException when
     * plugins hold no QrCodeErrorCallback. When there are several, the earliest in the list is
     * used.
     */
    private val callback = plugins.filterIsInstance<QrCodeErrorCallback>().first()

    @Composable
    override fun View(modifier: Modifier) {
        // remember keeps both references while the view is composed, so recompositions reuse the
        // same objects. The buttons invoke them only when tapped.
        val onRetry = remember { LogoutNodeFunctionReference(0, callback, callback.javaClass, "reset", "reset()V", 0, 9) }
        val onCancel = remember { LogoutNodeFunctionReference(0, callback, callback.javaClass, "navigateBack", "navigateBack()V", 0, 10) }
        // collectAsState starts from the flow's current value and recomposes this view each time
        // the step changes.
        val step = callback.`this$0`.qrCodeLoginManager.currentLoginStep.collectAsState().value
        Column(modifier = modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(stringResource(R.string.screen_qr_code_login_failed), style = MaterialTheme.typography.headlineSmall)
            // For any other step only the title shows. A Failed step whose error has no message
            // shows an empty line.
            if (step is QrCodeLoginStep.Failed) Text(step.error.message.orEmpty())
            Button(onClick = { onRetry() }, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.action_retry)) }
            OutlinedButton(onClick = { onCancel() }, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.action_cancel)) }
        }
    }
}

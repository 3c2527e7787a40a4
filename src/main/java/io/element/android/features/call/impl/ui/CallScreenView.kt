package io.element.android.features.call.impl.ui

import android.os.Handler
import android.os.Looper
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import io.element.android.call.ui.CallStageLambda0
import io.element.android.libraries.architecture.AsyncData

/**
 * The web call screen: the web call app's page in a WebView, loaded once from [CallScreenState.urlState], with the
 * page's load error over it. The page's back (`backHandler.onBackPressed()`) runs [onBackPressed] on the main thread;
 * [onWebViewCreate] registers the screen's other page interfaces before the page loads.
 */
@Composable
fun CallScreenView(
    state: CallScreenState,
    onBackPressed: () -> Unit,
    onWebViewCreate: (WebView) -> Unit,
    onPermissionsRequest: (PermissionRequest) -> Unit,
    onConsoleMessage: (ConsoleMessage) -> Unit,
    modifier: Modifier = Modifier,
) {
    val latestState by rememberUpdatedState(state)
    val latestOnBackPressed by rememberUpdatedState(onBackPressed)
    Box(modifier.fillMaxSize()) {
        AndroidView(
            factory = { context ->
                // The merged lambda CallStageLambda0 (branch 9) makes the WebView: settings, user agent and chrome client.
                val view = CallStageLambda0(onWebViewCreate, latestState.userAgent, onPermissionsRequest, onConsoleMessage, 9).invoke(context) as WebView
                view.webViewClient = object : WebViewClient() {
                    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                        if (request.isForMainFrame) latestState.eventSink(CallScreenEvent.OnWebViewError(error.description.toString()))
                    }
                }
                // The page calls back on the WebView's script thread: the screen's back runs on the main thread.
                val main = Handler(Looper.getMainLooper())
                view.addJavascriptInterface(JavascriptBackHandlerBridge { main.post { latestOnBackPressed() } }, "backHandler")
                view
            },
            update = { view ->
                // Loaded once: recomposition does not reload the call.
                io.element.android.call.ui.CallTileKtExternalSyntheticLambda5(9, state.urlState)(view)
            },
            modifier = Modifier.fillMaxSize(),
        )
        state.webViewError?.let { Text(it, Modifier.align(Alignment.Center)) }
    }
}

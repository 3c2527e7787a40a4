package io.element.android.features.call.impl.ui

import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient

/** The web call page's chrome client: its requests for the microphone or camera, and its console messages. */
class CallWebChromeClient(
    private val onPermissionsRequest: (Any?) -> Any?,
    private val onConsoleMessage: (Any?) -> Any?,
) : WebChromeClient() {
    override fun onPermissionRequest(request: PermissionRequest) {
        onPermissionsRequest(request)
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        onConsoleMessage.invoke(consoleMessage)
        return true
    }
}

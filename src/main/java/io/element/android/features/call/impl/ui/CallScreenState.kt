package io.element.android.features.call.impl.ui

import io.element.android.libraries.architecture.AsyncData

/** The web call screen: the web call app's page to load ([urlState]), the page's last load error, and [eventSink]. */
data class CallScreenState(
    val urlState: AsyncData<String>,
    val webViewError: String?,
    val userAgent: String,
    val eventSink: (CallScreenEvent) -> Unit,
)

sealed interface CallScreenEvent {
    /** The page failed to load: [description] tells why. */
    data class OnWebViewError(val description: String) : CallScreenEvent
}

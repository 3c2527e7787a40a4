package io.element.android.features.call.impl

import android.content.Context
import io.element.android.features.call.impl.ui.ElementCallActivity
import io.element.android.features.call.impl.utils.DefaultActiveCallManager
import io.element.android.features.call.impl.utils.DefaultCallIntentFactory
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import kotlinx.coroutines.CoroutineScope

/** Where the app starts a call screen from: a contact's or a room's call button, the call history, an incoming call. */
class DefaultElementCallEntryPoint(
    private val context: Context,
    private val activeCallManager: DefaultActiveCallManager,
    private val callIntentFactory: Any,
    private val featureFlagService: DefaultFeatureFlagService,
    private val appCoroutineScope: CoroutineScope,
) {
    /**
     * Opens the call screen for a call in [roomId] to [callee] (a user id); [isAudioCall] leaves the camera out. The
     * call's membership goes through the homeserver of the session [sessionId] (the signed-in user id). With the
     * feature `web_call` on, the web call app's page opens instead of the native call screen.
     */
    fun startCall(roomId: String, callee: String, isAudioCall: Boolean, sessionId: String? = null) {
        if (featureFlagService.isFeatureEnabled("web_call")) return context.startActivity(ElementCallActivity.intent(context, roomId, sessionId, callee))
        (callIntentFactory as DefaultCallIntentFactory).startCall(roomId, callee, isAudioCall, sessionId)
    }
}

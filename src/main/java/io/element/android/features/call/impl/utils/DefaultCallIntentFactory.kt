package io.element.android.features.call.impl.utils

import android.content.Context
import io.element.android.features.callnative.impl.DefaultElementCallControllers
import kotlinx.coroutines.CoroutineScope

/** Turns a request for a call into the call itself: the native call screen's controllers start it. */
class DefaultCallIntentFactory(
    private val context: Context,
    private val elementCallControllers: DefaultElementCallControllers,
    private val appCoroutineScope: CoroutineScope,
) {
    fun startCall(roomId: String, callee: String, isAudioCall: Boolean, sessionId: String?) {
        elementCallControllers.start(roomId, callee, isAudioCall, sessionId)
    }
}

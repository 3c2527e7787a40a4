/*
 * Delivers activity results to the call controller, with the ordinal choosing how the single
 * untyped value is read. Ordinal 0 reads it as the microphone permission answer, 1 as the camera
 * permission answer, and anything else as the screen-capture ActivityResult. Booleans go straight
 * to the controller, while a successful capture result is wrapped in a token and started on the
 * controller's scope.
 */
package io.element.android.call.ui

import androidx.activity.result.ActivityResult

import io.element.android.call.api.rtc.MatrixRtcScreenCaptureToken
import io.element.android.call.impl.DefaultElementCallController

import kotlinx.coroutines.launch

import timber.log.Timber

class CallLauncherResult(
    private val controller: DefaultElementCallController,
    private val ordinal: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (this.ordinal) {
            0 -> {
                val granted = value as Boolean
                controller.setMicrophonePermissionGranted(granted)
            }

            1 -> {
                val enabled = value as Boolean
                controller.setCameraEnabled(enabled)
            }

            else -> {
                val result = value as ActivityResult
                val data = result.data
                // -1 is Activity.RESULT_OK
                if (result.resultCode == -1 && data != null) {
                    val token = MatrixRtcScreenCaptureToken(data)
                    // Starting capture inside controller.scope lets invoke return at once instead
                    // of waiting for capture to begin.
                    controller.scope.launch {
                        controller.startScreenCapture(token)
                    }
                } else {
                    Timber.Forest.i("ElementCall: screen capture was refused")
                }
            }
        }
    }
}

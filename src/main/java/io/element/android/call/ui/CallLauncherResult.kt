package io.element.android.call.ui

import androidx.activity.result.ActivityResult

import io.element.android.call.api.rtc.MatrixRtcScreenCaptureToken
import io.element.android.call.impl.DefaultElementCallController

import kotlinx.coroutines.launch

import timber.log.Timber

class CallLauncherResult(
    private val first: DefaultElementCallController,
    private val ordinal: Int,
) : (Any?) -> Unit {

    /**
     * Ordinal 0 handles the microphone permission result, 1 the camera toggle, and anything else a
     * screen-capture activity result.
     */
    override fun invoke(p0: Any?) {
        when (this.ordinal) {
            0 -> {
                val granted = p0 as Boolean
                first.setMicrophonePermissionGranted(granted)
            }

            1 -> {
                val enabled = p0 as Boolean
                first.setCameraEnabled(enabled)
            }

            else -> {
                val result = p0 as ActivityResult
                val data = result.data
                // -1 is Activity.RESULT_OK
                if (result.resultCode == -1 && data != null) {
                    val token = MatrixRtcScreenCaptureToken(data)
                    // invoke cannot suspend, so capture is started on the controller's scope and
                    // this returns at once.
                    first.scope.launch {
                        first.startScreenCapture(token)
                    }
                } else {
                    Timber.Forest.i("ElementCall: screen capture was refused")
                }
            }
        }
    }
}

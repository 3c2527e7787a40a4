/*
 * Runs one permission step of call setup inside a coroutine, with ordinal 0 handling the
 * microphone and any other value the camera. Each step first asks the platform whether the
 * permission is already held. If it is, the step reports that to the controller at once; if not,
 * it launches the system request, whose Boolean answer comes back through the launcher's callback.
 * Every condition is checked against the snapshot passed in at construction.
 */
package io.element.android.call.ui

import androidx.core.content.ContextCompat
import android.content.Context
import android.content.pm.PackageManager

import androidx.activity.compose.ManagedActivityResultLauncher

import io.element.android.call.api.ElementCallConnection
import io.element.android.call.api.ElementCallSnapshot
import io.element.android.call.impl.DefaultElementCallController

import kotlinx.coroutines.CoroutineScope

class CallPermissionStep(
    private val snapshot: ElementCallSnapshot,
    private val context: Context,
    private val controller: DefaultElementCallController,
    private val launcher: ManagedActivityResultLauncher<String, Boolean>,
    private val ordinal: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p0: CoroutineScope) {
        when (this.ordinal) {
            0 -> {
                // The step acts only while the call is waiting on permissions, so in any other
                // connection state running it has no effect.
                if (snapshot.connection == ElementCallConnection.RequestingPermission) {
                    val hasAudioPermission = ContextCompat.checkSelfPermission(
                        context,
                        "android.permission.RECORD_AUDIO",
                    ) == PackageManager.PERMISSION_GRANTED
                    if (hasAudioPermission) {
                        controller.setMicrophonePermissionGranted(true)
                    } else {
                        launcher.launch("android.permission.RECORD_AUDIO")
                    }
                }
            }

            else -> {
                // The camera is handled only for video calls, only once the microphone is granted,
                // and only while the snapshot does not yet show the camera granted. This makes the
                // camera prompt follow the microphone one and skips it once granted.
                if (!snapshot.callData.isAudioCall && snapshot.isMicrophonePermissionGranted && !snapshot.isCameraPermissionGranted) {
                    val hasCameraPermission = ContextCompat.checkSelfPermission(
                        context,
                        "android.permission.CAMERA",
                    ) == PackageManager.PERMISSION_GRANTED
                    if (hasCameraPermission) {
                        controller.setCameraEnabled(true)
                    } else {
                        launcher.launch("android.permission.CAMERA")
                    }
                }
            }
        }
    }
}

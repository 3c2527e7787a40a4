package io.element.android.features.call.impl.utils

import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.webkit.JavascriptInterface
import androidx.compose.runtime.mutableStateOf
import io.element.android.call.ui.CallTileKtExternalSyntheticLambda5
import org.json.JSONArray
import org.json.JSONObject

/**
 * The audio output of a web call: the devices that can play the call, and the one the page picks. Registered on the
 * call's WebView as `audioOutput`, so the page lists the devices (`devices()`) and picks one (`select(id)`).
 */
class WebViewAudioManager(val audioManager: AudioManager) {
    /** The device picked last; null when the last pick matched no device. */
    var previousSelectedDevice: AudioDeviceInfo? = null

    /** The kind of output that plays the call now. */
    val aminOutput = mutableStateOf(AminAudioOutput.EARPIECE)

    /** The device id the page asked for last. */
    var ecRequestedDeviceId: String? = null

    /** The devices that can play the call: the communication devices where the system has them, else all outputs. */
    fun listAudioDevices(): List<AudioDeviceInfo> =
        if (Build.VERSION.SDK_INT >= 31) audioManager.availableCommunicationDevices
        else audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).toList()

    /** Routes the call's audio to the device of [id]; an unknown id changes nothing. */
    fun selectAudioDevice(id: String, audioManager: AudioManager) {
        val device = listAudioDevices().firstOrNull { it.id.toString() == id } ?: return
        if (Build.VERSION.SDK_INT >= 31) {
            audioManager.setCommunicationDevice(device)
        } else {
            @Suppress("DEPRECATION")
            audioManager.isSpeakerphoneOn = device.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
        }
    }

    /** The devices for the page, as JSON: `[{"id", "name", "output"}]`, output being the kind (SPEAKER, ...). */
    @JavascriptInterface
    fun devices(): String = JSONArray(
        listAudioDevices().map {
            JSONObject().put("id", it.id.toString()).put("name", "${it.productName}")
                .put("output", AminAudioOutput.Companion.of(it.type).name)
        }
    ).toString()

    /** The page's pick of an output device. */
    @JavascriptInterface
    fun select(id: String) {
        CallTileKtExternalSyntheticLambda5(11, this)(id)
    }
}

package io.element.android.call.api.audio

/** An audio output the call can play through (earpiece, speaker, headset...). */
data class CallAudioDevice(val id: String, val name: String)

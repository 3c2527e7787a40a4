package org.matrix.rtc

/** How the own audio is captured: [sampleRate] in Hz, [channels], and the capture device (null: the default one). */
data class FfiAudioSourceConfig(
    var sampleRate: UInt,
    var channels: UInt,
    var deviceId: String?,
) {
    companion object
}

/*
 * Mutable holder for one audio frame's bytes and sample layout.
 */
package org.matrix.rtc

data class FfiAudioFrame(
    var `data`: ByteArray,
    var `sampleRate`: kotlin.UInt,
    var `numChannels`: kotlin.UInt,
    var `samplesPerChannel`: kotlin.UInt,
) {
    companion object
}

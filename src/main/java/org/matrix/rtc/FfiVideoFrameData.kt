package org.matrix.rtc

/**
 * One video frame as separate Y, U and V planes, each with its row stride.
 */
data class FfiVideoFrameData(
    var width: kotlin.UInt,
    var height: kotlin.UInt,
    var rotation: FfiVideoRotation,
    /** Presentation timestamp in microseconds. */
    var timestampUs: kotlin.Long,
    var dataY: kotlin.ByteArray,
    var strideY: kotlin.UInt,
    var dataU: kotlin.ByteArray,
    var strideU: kotlin.UInt,
    var dataV: kotlin.ByteArray,
    var strideV: kotlin.UInt,
) {
    /**
     * Empty companion object, so extension members can be declared on FfiVideoFrameData.Companion.
     */
    companion object
}

package io.element.android.call.impl.video

import org.matrix.rtc.FfiVideoFrameData
import org.matrix.rtc.FfiVideoRotation

/**
 * Stand-in for the device's cameras, which can't be had: each frame is a small I420 picture, light for the
 * front camera and dark for the back one, with a bright column that moves with the frame's time.
 */
class StandInCamera(private val width: Int = 64, private val height: Int = 48) {
    fun frame(front: Boolean, timestampUs: Long): FfiVideoFrameData {
        val column = ((timestampUs / 100_000) % width).toInt()
        val luma = ByteArray(width * height) { i -> (if (i % width == column) 255 else if (front) 200 else 60).toByte() }
        val chroma = ByteArray(width / 2 * (height / 2)) { 128.toByte() }
        val half = (width / 2).toUInt()
        return FfiVideoFrameData(width.toUInt(), height.toUInt(), FfiVideoRotation.ROTATION0, timestampUs, luma, width.toUInt(), chroma, half, chroma.copyOf(), half)
    }
}

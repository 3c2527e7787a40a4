package org.matrix.rtc

/** Clockwise rotation of a video frame, in degrees. */
enum class FfiVideoRotation {
    ROTATION0,
    ROTATION90,
    ROTATION180,
    ROTATION270;

    companion object
}

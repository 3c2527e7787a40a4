package org.matrix.rtc

/** The kind of a member's media stream. */
enum class FfiStreamKind {
    MICROPHONE;

    companion object
}

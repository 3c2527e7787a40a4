package org.matrix.rtc

/** The media connection while a call is still calling. */
enum class FfiMediaPhase {
    CONNECTING,
    CONNECTED;

    companion object
}

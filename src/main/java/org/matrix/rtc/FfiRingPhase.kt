package org.matrix.rtc

/** Whether the callee of an outgoing call is being rung. */
enum class FfiRingPhase {
    NONE,
    RINGING;

    companion object
}

package io.element.android.call.api.rtc

import org.matrix.rtc.FfiRingPhase

/** A call's status as the app reads it from the RTC core: here, calling [callee], who is rung while [ring] is Ringing. */
sealed interface MatrixRtcCallStatus {
    data class Calling(val callee: String, val ring: MatrixRtcRingPhase) : MatrixRtcCallStatus
}

/** Whether the callee of an outgoing call is being rung. */
sealed interface MatrixRtcRingPhase {
    data object None : MatrixRtcRingPhase
    data object Ringing : MatrixRtcRingPhase

    companion object {
        fun of(phase: FfiRingPhase): MatrixRtcRingPhase = if (phase == FfiRingPhase.RINGING) Ringing else None
    }
}

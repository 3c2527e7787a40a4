package io.element.android.call.api.rtc

/** What the RTC core reports during a call: here, the frame encryption [state] of [memberId]'s media. */
sealed interface MatrixRtcCallEvent {
    data class FrameEncryption(val memberId: String, val state: Any?) : MatrixRtcCallEvent
}

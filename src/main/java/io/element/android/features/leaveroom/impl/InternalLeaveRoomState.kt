package io.element.android.features.leaveroom.impl

/** Leaving a room: its confirmation and progress; the renderer sends [InternalLeaveRoomEvent]s to [eventSink]. */
data class InternalLeaveRoomState(val eventSink: (InternalLeaveRoomEvent) -> Unit)

sealed interface InternalLeaveRoomEvent {
    /** Back to no leave in progress, e.g. once its dialog is dismissed. */
    data object ResetState : InternalLeaveRoomEvent
}

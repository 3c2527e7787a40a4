package io.element.android.features.leaveroom.api

/** What the leave-room flow is asked to do. */
sealed interface LeaveRoomEvent {
    /** Leave the room [roomId], first asking the user when [needsConfirmation]. */
    data class LeaveRoom(val roomId: String, val needsConfirmation: Boolean) : LeaveRoomEvent
}

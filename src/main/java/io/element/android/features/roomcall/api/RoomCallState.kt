package io.element.android.features.roomcall.api

/** Whether the room's call can be started or joined. */
sealed interface RoomCallState {
    data object Unavailable : RoomCallState
    data class StandBy(val canStartCall: Boolean) : RoomCallState
    data class OnGoing(val canJoinCall: Boolean, val isUserInTheCall: Boolean) : RoomCallState
}

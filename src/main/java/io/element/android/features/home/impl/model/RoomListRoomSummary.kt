package io.element.android.features.home.impl.model

/**
 * One room of the home room list, as the list and the Amin tabs show it: [isDm] for a direct chat (an Amin contact),
 * [hasRoomCall] while a call runs in the room.
 */
data class RoomListRoomSummary(
    val roomId: String,
    val name: String?,
    val isDm: Boolean,
    val hasRoomCall: Boolean,
)

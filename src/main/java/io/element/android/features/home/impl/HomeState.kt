package io.element.android.features.home.impl

import io.element.android.features.home.impl.model.RoomListRoomSummary

/** What the home screen shows: the session's rooms (invites included), newest message first, and how many chats have unread messages. */
data class HomeState(
    val rooms: List<RoomListRoomSummary> = emptyList(),
    val unreadChats: Int = 0,
)

package io.element.android.features.home.impl.model

import io.element.android.libraries.designsystem.components.avatar.AvatarData

/**
 * One room of the home room list, as the list and the Amin tabs show it: [isDm] for a direct chat (an Amin contact),
 * [hasRoomCall] while a call runs in the room, [heroes] the other members that stand for the room (the other user
 * first in a direct chat), [displayType] a joined room or an invite, [lastMessage] the text of the last message and
 * [timestamp] its time as the list shows it,
 * [unreadCount] the messages of others the user has not read yet, [inviteSender] who invited the user to an invite's
 * room when known, and [isSpace] for a space.
 */
data class RoomListRoomSummary(
    val roomId: String,
    val name: String?,
    val isDm: Boolean,
    val hasRoomCall: Boolean,
    val avatarData: AvatarData,
    val heroes: List<AvatarData>,
    val displayType: RoomSummaryDisplayType,
    val lastMessage: String? = null,
    val timestamp: String? = null,
    val unreadCount: Int = 0,
    val inviteSender: AvatarData? = null,
    val isSpace: Boolean = false,
)

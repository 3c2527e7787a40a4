package io.element.android.features.invite.api

/** An invite to a room: the room's id and name, and whether it is a direct chat. */
data class InviteData(val roomId: String, val roomName: String, val isDm: Boolean)

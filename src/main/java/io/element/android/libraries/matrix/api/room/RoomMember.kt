package io.element.android.libraries.matrix.api.room

/** A member of a room: their user id, display name and avatar. */
data class RoomMember(val userId: String, val displayName: String?, val avatarUrl: String?)

package io.element.android.libraries.matrix.api.room.recent

/** A direct room with [userId] that the user wrote in lately. */
data class RecentDirectRoom(val roomId: String, val userId: String, val displayName: String?)

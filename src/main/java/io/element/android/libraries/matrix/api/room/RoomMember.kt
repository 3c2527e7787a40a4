package io.element.android.libraries.matrix.api.room

/** A member of a room: their user id, display name and avatar. */
data class RoomMember(val userId: String, val displayName: String?, val avatarUrl: String?) {
    /** A member's role in the room, by power level: the room's owner. */
    sealed interface Role {
        data object Owner : Role
    }
}

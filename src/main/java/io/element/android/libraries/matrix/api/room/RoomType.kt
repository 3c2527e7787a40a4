package io.element.android.libraries.matrix.api.room

/** What a room is: a plain room, a space, or a type of another application. */
sealed interface RoomType {
    data object Room : RoomType
    data object Space : RoomType
    data class Other(val type: String) : RoomType
}

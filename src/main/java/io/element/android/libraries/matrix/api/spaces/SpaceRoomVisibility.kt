package io.element.android.libraries.matrix.api.spaces

/** Who can find and join a space. */
sealed interface SpaceRoomVisibility {
    data object Private : SpaceRoomVisibility
    data object Public : SpaceRoomVisibility
    data object Restricted : SpaceRoomVisibility
}

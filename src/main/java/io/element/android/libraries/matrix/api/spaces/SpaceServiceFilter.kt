package io.element.android.libraries.matrix.api.spaces

/** A filter of the room list by space: the rooms of the space [spaceId], named [name]. */
data class SpaceServiceFilter(val spaceId: String, val name: String)

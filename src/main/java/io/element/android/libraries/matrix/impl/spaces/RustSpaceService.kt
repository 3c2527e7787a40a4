package io.element.android.libraries.matrix.impl.spaces

import org.matrix.rustcomponents.sdk.Client

/** The session's spaces: the ones joined, and the rooms of each, on the SDK's [client]. */
class RustSpaceService(private val client: Client) {
    /** The room list of the space [spaceId]. */
    fun spaceRoomList(spaceId: String): RustSpaceRoomList = RustSpaceRoomList(client, spaceId)
}

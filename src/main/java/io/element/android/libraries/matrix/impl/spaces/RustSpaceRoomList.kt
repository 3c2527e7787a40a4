package io.element.android.libraries.matrix.impl.spaces

import io.element.android.libraries.matrix.api.spaces.SpaceRoom
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.spaceChildren
import org.gallarel.rustcomponents.sdk.spaceRoom

/** The rooms of one space, as the space's hierarchy lists them, on the SDK's [client]. */
class RustSpaceRoomList(private val client: Client, val spaceId: String) {
    /** The space itself. */
    fun space(): SpaceRoom = SpaceRoomMapper.map(client.spaceRoom(spaceId))

    /** The space's rooms and subspaces. */
    fun rooms(): List<SpaceRoom> = client.spaceChildren(spaceId).map(SpaceRoomMapper::map)
}

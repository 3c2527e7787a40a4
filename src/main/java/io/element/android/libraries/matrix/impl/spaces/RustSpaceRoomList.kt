package io.element.android.libraries.matrix.impl.spaces

import io.element.android.libraries.matrix.api.spaces.SpaceRoom
import io.element.android.libraries.matrix.impl.util.TaskHandleCanceller
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.matrix.rustcomponents.sdk.Client
import org.matrix.rustcomponents.sdk.spaceChildren
import org.matrix.rustcomponents.sdk.spaceRoom
import org.matrix.rustcomponents.sdk.subscribeToSpaceChildren

/** The rooms of one space, as the space's hierarchy lists them, on the SDK's [client]. */
class RustSpaceRoomList(private val client: Client, val spaceId: String) {
    /** The space itself. */
    fun space(): SpaceRoom = SpaceRoomMapper.map(client.spaceRoom(spaceId))

    /** The space's rooms and subspaces. */
    fun rooms(): List<SpaceRoom> = client.spaceChildren(spaceId).map(SpaceRoomMapper::map)

    /**
     * The space's rooms and subspaces, now and after each change, from the SDK's subscription while collected;
     * closing the flow cancels the SDK's task and frees its handle.
     */
    fun roomsFlow(): Flow<List<SpaceRoom>> = callbackFlow {
        val handle = client.subscribeToSpaceChildren(spaceId) { rooms -> trySend(rooms.map(SpaceRoomMapper::map)) }
        awaitClose { TaskHandleCanceller(handle, 0).invoke() }
    }
}

package io.element.android.libraries.matrix.impl.roomlist

import io.element.android.libraries.matrix.impl.util.TaskHandleCanceller
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.matrix.rustcomponents.sdk.Client
import org.matrix.rustcomponents.sdk.RoomInfo
import org.matrix.rustcomponents.sdk.subscribeToRooms

/** The session's lists of rooms, on the SDK's [client]. */
class RustRoomListService(private val client: Client) {
    /**
     * The signed-in user's rooms, now and after each change, from the SDK's room subscription while collected;
     * closing the flow cancels the SDK's task and frees its handle.
     */
    fun roomsFlow(): Flow<List<RoomInfo>> = callbackFlow {
        val handle = client.subscribeToRooms { trySend(it) }
        awaitClose { TaskHandleCanceller(handle, 0).invoke() }
    }
}

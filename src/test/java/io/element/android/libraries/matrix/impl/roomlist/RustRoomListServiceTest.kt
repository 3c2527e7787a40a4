/*
 * Checks that collecting roomsFlow starts one SDK task and that cancelling the collector ends it.
 * sdkTasks counts the active children of the SDK runtime's job. The count is taken before
 * collection starts, while it runs and after cancellation.
 */
package io.element.android.libraries.matrix.impl.roomlist

import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.matrix.rustcomponents.sdk.ClientBuilder
import org.matrix.rustcomponents.sdk.JoinRule
import org.matrix.rustcomponents.sdk.ServerRooms
import org.matrix.rustcomponents.sdk.createRoom
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RustRoomListServiceTest {
    /**
     * Only children whose isActive is true are counted, so a task that has finished drops out.
     */
    private fun sdkTasks() = ServerRooms.runtime.coroutineContext.job.children.count { it.isActive }

    @Test
    fun closingTheRoomsFlowCancelsTheSdkSubscription() = runBlocking {
        val sdkClient = ClientBuilder().serverNameOrHomeserverUrl("chat.example").build()
        sdkClient.register("listwatcher", "password1", "listwatcher")
        sdkClient.login("listwatcher", "password1", null, null)
        val client = RustMatrixClient(sdkClient, DatabaseSessionStore(), CoroutineScope(Dispatchers.Unconfined))
        val before = sdkTasks()
        // Unlimited capacity means the collector's send never suspends; each element is the room
        // names of one emission.
        val updates = Channel<List<String>>(Channel.UNLIMITED)
        // Unconfined starts collecting right here, before the first receive.
        val collecting = launch(Dispatchers.Unconfined) { client.roomListService.roomsFlow().collect { rooms -> updates.send(rooms.map { it.displayName }) } }

        // The first emission is empty, since the new account has no rooms.
        assertEquals(emptyList<String>(), updates.receive())
        sdkClient.createRoom("Plans", null, false, emptyList(), JoinRule.Public)
        assertEquals(listOf("Plans"), updates.receive())
        // Counted only after an update arrived, so the subscription is surely running: one more
        // task than before.
        assertEquals(before + 1, sdkTasks())
        collecting.cancelAndJoin()
        // cancelAndJoin waits for the collector to finish, so the count must be back to where it
        // started.
        assertEquals(before, sdkTasks())
    }
}

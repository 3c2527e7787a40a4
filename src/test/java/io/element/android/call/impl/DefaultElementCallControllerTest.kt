/*
 * Runs a DefaultElementCallController against accounts on a homeserver: its RtcClient is built
 * over SdkMatrixBackend for the caller, and the callee is driven by raw call-member state events.
 * Each test registers and logs in two accounts and creates an invite-only room with the callee
 * invited. The callee joins the room, and then the controller is built for that room and callee on
 * a supervisor scope shared with the backend. The tests wait on the controller's snapshot with a
 * three-second timeout and cancel the scope at the end, which stops the controller's background
 * work.
 */
package io.element.android.call.impl

import io.element.android.call.api.ElementCallConnection
import io.element.android.call.api.ElementCallData
import io.element.android.call.impl.rtc.SdkMatrixBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.matrix.rtc.CALL_MEMBER
import org.matrix.rtc.FfiStreamKind
import org.matrix.rtc.RtcClient
import org.matrix.rustcomponents.sdk.ClientBuilder
import org.matrix.rustcomponents.sdk.JoinRule
import org.matrix.rustcomponents.sdk.createRoom
import org.matrix.rustcomponents.sdk.joinRoomByIdOrAlias
import org.matrix.rustcomponents.sdk.sendStateEvent
import org.matrix.rustcomponents.sdk.stateEvents
import org.junit.Assert.assertEquals
import org.junit.Test

/** A call's membership goes through the homeserver (the app's MatrixBackend over the SDK): the callee's joins and leaves drive it. */
class DefaultElementCallControllerTest {
    /**
     * Builds a client for the server, registers the given name and logs in with the same password,
     * so the client returned through apply is already signed in.
     */
    private suspend fun account(name: String) = ClientBuilder().serverNameOrHomeserverUrl("chat.example").build().apply {
        register(name, "password1", name)
        login(name, "password1", null, null)
    }

    @Test
    fun calleeJoiningConnectsAndHangingUpLeavesTheRoomsCall() = runBlocking {
        val alice = account("alicecall")
        val bob = account("bobcall")
        val room = alice.createRoom(null, null, true, listOf(bob.userId()), JoinRule.Invite)
        bob.joinRoomByIdOrAlias(room)
        // SupervisorJob keeps one failed child from cancelling the others; runBlocking does not
        // own this scope, so the test cancels it by hand.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        // The lambda is the factory the controller calls for its RtcClient; the backend uses the
        // caller's client, so the controller's own membership is written as the caller.
        val call = DefaultElementCallController(ElementCallData(room, bob.userId(), isAudioCall = true), scope) {
            RtcClient(SdkMatrixBackend(alice, scope))
        }
        // Suspends until the snapshot's connection matches the predicate and fails with a timeout
        // after 3000 ms; if the current snapshot already matches, first returns without waiting.
        suspend fun until(connection: (ElementCallConnection) -> Boolean) = withTimeout(3000) { call.snapshot.first { connection(it.connection) } }

        // Granting the microphone lets the call start, and the next wait expects it to be ringing
        // the callee.
        call.setMicrophonePermissionGranted(true)
        until { it == ElementCallConnection.Calling(bob.userId(), ringing = true) }
        // Joined, the call publishes the own microphone (the slot lambda's publish branch), unmuted.
        assertEquals(FfiStreamKind.MICROPHONE to false, call.microphone?.let { it.kind() to it.muted })
        // The callee's membership uses the state key made of an underscore and its user id; joined
        // true is what moves the controller from Calling to Connected.
        bob.sendStateEvent(room, CALL_MEMBER, "_${bob.userId()}", """{"joined":true}""")
        until { it is ElementCallConnection.Connected }
        // Hanging up ends the call with the reason "hung up", after which the caller's own
        // membership must be rewritten in the room's state.
        call.hangUp()
        until { it == ElementCallConnection.Ended("hung up") }
        // Alice's membership in the room's state says she left.
        withTimeout(3000) { while (bob.stateEvents(room).none { it.sender == alice.userId() && "false" in it.contentJson }) delay(20) }
        scope.cancel()
    }

    @Test
    fun calleeLeavingWhileRungDeclinesTheCall() = runBlocking {
        val carol = account("carolcall")
        val dave = account("davecall")
        val room = carol.createRoom(null, null, true, listOf(dave.userId()), JoinRule.Invite)
        dave.joinRoomByIdOrAlias(room)
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val call = DefaultElementCallController(ElementCallData(room, dave.userId(), isAudioCall = true), scope) {
            RtcClient(SdkMatrixBackend(carol, scope))
        }
        call.setMicrophonePermissionGranted(true)
        // Waits for Calling with either ringing value before the callee's leave is sent, so the
        // leave lands during the ring.
        withTimeout(3000) { call.snapshot.first { it.connection is ElementCallConnection.Calling } }
        dave.sendStateEvent(room, CALL_MEMBER, "_${dave.userId()}", """{"joined":false}""")
        assertEquals(ElementCallConnection.Ended("declined"), withTimeout(3000) { call.snapshot.first { it.connection is ElementCallConnection.Ended } }.connection)
        scope.cancel()
    }
}

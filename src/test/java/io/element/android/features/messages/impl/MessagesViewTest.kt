/*
 * Renders MessagesView and TimelinePresenter against signed-in SDK clients under Robolectric with
 * native graphics, so read ticks can be checked by pixel colour. Users are registered and signed
 * in per test. The presence test also points the app API at a LoopbackServer and takes its auth
 * service from the application's AppGraph. The last test uses no client and passes a fixed
 * TimelineState.
 */
package io.element.android.features.messages.impl

import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import example.LoopbackServer
import io.element.android.x.ElementXApplication
import io.element.android.x.di.AppGraph
import java.net.HttpURLConnection
import java.net.URL
import io.element.android.features.messages.impl.timeline.SelectionState
import io.element.android.features.messages.impl.timeline.TimelineMode
import io.element.android.features.messages.impl.timeline.TimelinePresenter
import io.element.android.features.messages.impl.timeline.TimelineRoomInfo
import io.element.android.features.messages.impl.timeline.TimelineState
import io.element.android.features.messages.impl.timeline.components.READ_GREEN
import kotlinx.coroutines.runBlocking
import org.matrix.rustcomponents.sdk.ClientBuilder
import org.matrix.rustcomponents.sdk.JoinRule
import org.matrix.rustcomponents.sdk.createRoom
import org.matrix.rustcomponents.sdk.joinRoomByIdOrAlias
import org.matrix.rustcomponents.sdk.messages
import org.matrix.rustcomponents.sdk.readReceipts
import org.matrix.rustcomponents.sdk.sendMessage
import org.matrix.rustcomponents.sdk.sendReadReceipt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics make captureToImage return drawn pixels, which the READ_GREEN scans rely on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MessagesViewTest {
    @get:Rule val rule = createComposeRule()

    /**
     * Registers the name, also as display name, then logs in, so each call gives a separate
     * signed-in client.
     */
    private fun signedIn(name: String) = runBlocking {
        ClientBuilder().serverNameOrHomeserverUrl("https://chat.example").build().apply {
            register(name, "password1", name)
            login(name, "password1", null, null)
        }
    }

    /** A room's messages with the ticks its read states give, and the room read by the viewer when the peer writes. */
    @Test
    fun timelineShowsTheRoomsMessagesWithTheirReadStates() {
        val alice = signedIn("mvalice")
        val bob = signedIn("mvbob")
        val roomId = runBlocking {
            // Bob joins right away with the id createRoom returned, so both are members before any
            // message is sent.
            alice.createRoom(null, null, true, listOf(bob.userId()), JoinRule.Invite).also { bob.joinRoomByIdOrAlias(it) }
        }
        val one = runBlocking { alice.sendMessage(roomId, "one") }
        // Bob reads only the first message, so one is read and two is not.
        runBlocking { bob.sendReadReceipt(roomId, one) }
        runBlocking { alice.sendMessage(roomId, "two") }
        // The time formatter puts 'at ' before every time label, which lets green() find the
        // labels by substring.
        rule.setContent { MessagesView(TimelinePresenter(alice, roomId) { "at $it" }.present(), "Bob", {}, {}) }

        // Captures the index-th time label and scans every pixel for an exact READ_GREEN match;
        // index 0 is the older message.
        fun green(index: Int) = rule.onAllNodesWithText("at ", substring = true)[index].captureToImage().toPixelMap().let { p ->
            (0 until p.width).any { x -> (0 until p.height).any { y -> p[x, y] == READ_GREEN } }
        }
        rule.onNodeWithText("two").assertExists()
        assertEquals(listOf(true, false), listOf(green(0), green(1)))

        // The peer writes: the message shows, and the viewer's read marker moves to it.
        val hi = runBlocking { bob.sendMessage(roomId, "hi") }
        rule.waitForIdle()
        rule.onNodeWithText("hi").assertExists()
        // The receipt is read from Bob's client, so it shows that Alice's side sent a receipt for
        // the newest event to the server.
        assertEquals(hi, bob.readReceipts(roomId).getValue(alice.userId()).eventId)
    }

    /** The peer's presence counts as seen: a message sent before the peer was last active is delivered, a later one not. */
    @Test
    fun thePeersPresenceMarksEarlierMessagesDelivered() {
        val server = LoopbackServer()
        val base = System.getProperty("amin.api.base")
        // Points the app API at the loopback server before the auth service is used; the old value
        // is kept in base.
        System.setProperty("amin.api.base", server.baseUrl())
        val appGraph = (RuntimeEnvironment.getApplication() as ElementXApplication).appGraph as AppGraph.Impl
        // The application's own auth service, whose restored session gives both a client and the
        // sessionStore passed to TimelinePresenter below.
        val auth = appGraph.rustMatrixAuthenticationServiceProvider()
        val carol = runBlocking {
            auth.changeServer("https://chat.example", false).getOrThrow()
            auth.register("mvcarol", "password1", "Carol").getOrThrow()
            auth.restoreSession(auth.login("mvcarol", "password1", null, "https://chat.example").getOrThrow()).getOrThrow()
        }
        val dan = signedIn("mvdan")
        val roomId = runBlocking {
            carol.client.createRoom(null, null, true, listOf(dan.userId()), JoinRule.Invite).also { dan.joinRoomByIdOrAlias(it) }
        }
        runBlocking { carol.client.sendMessage(roomId, "one") }
        // A 5 ms pause puts the presence time strictly after the timestamp of one.
        Thread.sleep(5)
        (URL(server.baseUrl() + "api/presence").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Authorization", "Bearer " + dan.accessToken())
            // Dan reports himself online with his own access token, and the server must answer
            // 200.
            outputStream.use { it.write("{\"user_id\":\"${dan.userId()}\",\"presence\":\"online\"}".toByteArray()) }
            assertEquals(200, responseCode)
        }
        var seen: Long? = null
        // Only peerLastSeenMs is kept from each composed state.
        rule.setContent { seen = TimelinePresenter(carol.client, roomId, carol.sessionStore) { "" }.present().timelineRoomInfo.peerLastSeenMs }
        // Waits up to 5 s for the presence to come through the presenter.
        rule.waitUntil(5_000) { seen != null }
        // Another 5 ms pause so that two is stamped strictly after the last-seen time.
        Thread.sleep(5)
        runBlocking { carol.client.sendMessage(roomId, "two") }
        rule.waitForIdle()
        // Timestamps of the room's messages, oldest first; destructuring takes the first two.
        val (one, two) = carol.client.messages(roomId).map { it.timestamp }
        // Example: with one at t, presence near t+5 and two near t+10, seen lies in the range from
        // one, inclusive, to two, exclusive.
        assertTrue(seen!! >= one && seen!! < two)
        System.setProperty("amin.api.base", base)
        server.close()
    }

    /** The top bar's call buttons ask for a voice call and a video call. */
    @Test
    fun callButtonsAskForAVoiceOrAVideoCall() {
        // A fixed live state with no read ids, no last-seen time, no selection and an empty sink.
        val state = TimelineState(TimelineMode.Live, TimelineRoomInfo(emptySet(), null), true, null, null, false, SelectionState.Inactive, {})
        val calls = mutableListOf<Boolean>()
        rule.setContent { MessagesView(state, "Bob", {}, {}, onCallClick = { calls += it }) }
        rule.onNodeWithContentDescription("Video call").performClick()
        rule.onNodeWithContentDescription("Voice call").performClick()
        // onCallClick gets true for video and false for voice, in click order.
        assertEquals(listOf(true, false), calls)
    }
}

package io.element.android.features.messages.impl

import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import io.element.android.features.messages.impl.timeline.TimelinePresenter
import io.element.android.features.messages.impl.timeline.components.READ_GREEN
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.JoinRule
import org.gallarel.rustcomponents.sdk.createRoom
import org.gallarel.rustcomponents.sdk.joinRoomByIdOrAlias
import org.gallarel.rustcomponents.sdk.readReceipts
import org.gallarel.rustcomponents.sdk.sendMessage
import org.gallarel.rustcomponents.sdk.sendReadReceipt
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MessagesViewTest {
    @get:Rule val rule = createComposeRule()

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
            alice.createRoom(null, null, true, listOf(bob.userId()), JoinRule.Invite).also { bob.joinRoomByIdOrAlias(it) }
        }
        val one = runBlocking { alice.sendMessage(roomId, "one") }
        runBlocking { bob.sendReadReceipt(roomId, one) }
        runBlocking { alice.sendMessage(roomId, "two") }
        rule.setContent { MessagesView(TimelinePresenter(alice, roomId) { "at $it" }.present(), "Bob", {}, {}) }

        fun green(index: Int) = rule.onAllNodesWithText("at ", substring = true)[index].captureToImage().toPixelMap().let { p ->
            (0 until p.width).any { x -> (0 until p.height).any { y -> p[x, y] == READ_GREEN } }
        }
        rule.onNodeWithText("two").assertExists()
        assertEquals(listOf(true, false), listOf(green(0), green(1)))

        // The peer writes: the message shows, and the viewer's read marker moves to it.
        val hi = runBlocking { bob.sendMessage(roomId, "hi") }
        rule.waitForIdle()
        rule.onNodeWithText("hi").assertExists()
        assertEquals(hi, bob.readReceipts(roomId).getValue(alice.userId()).eventId)
    }
}

/*
 * Signs two users in, and has the first create a public room and a knock-only room under fixed
 * aliases. It then drives the join-room flow for the second user twice: once from a matrix.to link
 * and once from an alias typed into the search field. One provider hands the same RustMatrixClient
 * to every presenter dependency. A Callback plugin appends joined room ids to one list, so the
 * second flow must leave that list unchanged while the knock room's membership becomes KNOCKED.
 */
package io.element.android.features.joinroom.impl

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.matrix.rustcomponents.sdk.Client
import org.matrix.rustcomponents.sdk.ClientBuilder
import org.matrix.rustcomponents.sdk.JoinRule
import org.matrix.rustcomponents.sdk.Membership
import org.matrix.rustcomponents.sdk.createRoom
import org.matrix.rustcomponents.sdk.roomInfo
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JoinRoomFlowNodeTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * Registers the account and then logs in with it, blocking until both calls finish, so callers
     * get a signed-in Client.
     */
    private fun signIn(name: String): Client = runBlocking {
        ClientBuilder().serverNameOrHomeserverUrl("chat.example").build().also {
            it.register(name, "password1", name)
            it.login(name, "password1", null, null)
        }
    }

    @Test
    fun aLinkOrATypedAliasJoinsAPublicRoomAndKnocksOnAKnockRoom() {
        val owner = signIn("joinowner")
        // createRoom returns the room id, which is what the join callback is expected to receive;
        // the last argument matches the alias used in the link below.
        val publicRoom = runBlocking { owner.createRoom("Plans", null, false, emptyList(), JoinRule.Public, "joinplans") }
        val knockRoom = runBlocking { owner.createRoom("Club", null, false, emptyList(), JoinRule.Knock, "joinclub") }
        // Dispatchers.Unconfined runs the client's coroutines on the calling thread until their
        // first suspension.
        val client = RustMatrixClient(signIn("joiner"), DatabaseSessionStore(), CoroutineScope(Dispatchers.Unconfined))
        // A single provider answers every dependency of the presenter with the same client.
        val p = object : Provider<Any> { override fun invoke(): Any = client }
        val joined = mutableListOf<String>()

        // Builds a fresh presenter and node on each call and sets the node as the content of a new
        // activity; the plugins given here come before the Callback that records joins.
        fun show(vararg plugins: Plugin) {
            val presenter = JoinRoomPresenter(p, p, p, p, p, p, p, p)
            val node = JoinRoomFlowNode(BuildContext.root(null), plugins.toList() + JoinRoomFlowNode.Callback { joined += it }, presenter, DefaultAcceptDeclineInviteView(), Unit)
            Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { node.View(Modifier) }
        }

        // From a link: the room shows, and joining it tells the callback.
        show(JoinRoomFlowNode.Inputs("https://matrix.to/#/#joinplans:chat.example"))
        rule.onNodeWithText("Plans").assertExists()
        rule.onNodeWithText("Join room").performClick()
        rule.onNodeWithText("You joined this room.").assertExists()
        assertEquals(listOf(publicRoom), joined)

        // A typed alias of a knock room: asking to join sends a knock, not a join.
        show()
        // Targets the only field that accepts text input, which is the search field for a room
        // alias.
        rule.onNode(hasSetTextAction()).performTextInput("#joinclub:chat.example")
        rule.onNodeWithText("Find room").performClick()
        rule.onNodeWithText("Ask to join").performClick()
        rule.onNodeWithText("Request to join sent").assertExists()
        // Read through the SDK client's own room info, so the check relies on the membership state
        // and not on the screen's text.
        assertEquals(Membership.KNOCKED, client.client.roomInfo(knockRoom).membership)
        // Still only the public room: a knock is not a join, so the callback must not fire for the
        // club room.
        assertEquals(listOf(publicRoom), joined)
    }
}

/*
 * Shows a space through SpaceNode, built as the space's flow builds it, and checks the header, the
 * child rooms and what clicking each child does. One account makes a public space with an alias
 * and two public child rooms. A second account joins the space and only the first child, so one
 * child is joined and the other is not. The test builds the session, room and space-flow graphs in
 * turn, takes the SpaceNode factory from the last one, and records callback calls as strings so
 * their order can be compared.
 */
package io.element.android.features.space.impl.root

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.bumble.appyx.core.modality.BuildContext
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.x.ElementXApplication
import io.element.android.x.di.AppGraph
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.matrix.rustcomponents.sdk.Client
import org.matrix.rustcomponents.sdk.ClientBuilder
import org.matrix.rustcomponents.sdk.JoinRule
import org.matrix.rustcomponents.sdk.addSpaceChild
import org.matrix.rustcomponents.sdk.createRoom
import org.matrix.rustcomponents.sdk.joinRoomByIdOrAlias
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SpaceNodeTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * Each call builds a new SDK client, registers the name with the same password and the name as
     * display name, then logs in.
     */
    private fun signIn(name: String): Client = runBlocking {
        ClientBuilder().serverNameOrHomeserverUrl("chat.example").build().also {
            it.register(name, "password1", name)
            it.login(name, "password1", null, null)
        }
    }

    @Test
    fun theSpaceScreenShowsTheSpaceAndItsRoomsAndOpensOrOffersToJoinThem() {
        val owner = signIn("spaceowner")
        // isSpace makes this room a space; the alias given here appears below as #spaceteam
        // followed by the server name.
        val space = runBlocking { owner.createRoom("Team", null, false, emptyList(), JoinRule.Public, "spaceteam", isSpace = true) }
        val plans = runBlocking { owner.createRoom("Plans", null, false, emptyList(), JoinRule.Public).also { owner.addSpaceChild(space, it) } }
        val talk = runBlocking { owner.createRoom("Talk", null, false, emptyList(), JoinRule.Public).also { owner.addSpaceChild(space, it) } }
        val member = signIn("spacemember")
        // The member joins the space and Plans but not Talk, and that difference decides between
        // open and join below.
        runBlocking { member.joinRoomByIdOrAlias(space); member.joinRoomByIdOrAlias(plans) }
        // The member's client, not the owner's, drives the node, so membership is judged from the
        // member's side.
        val client = RustMatrixClient(member, DatabaseSessionStore(), CoroutineScope(Dispatchers.Unconfined))

        // The graphs as the space's flow makes them: the session's, the space room's, then the space's own.
        val appGraph = (RuntimeEnvironment.getApplication() as ElementXApplication).appGraph as AppGraph.Impl
        // The session graph's room graph factory gets the space wrapped as a joined room.
        val roomGraph = AppGraph.Impl.SessionGraphImpl(appGraph, client).getRoomGraphFactory().create(JoinedRustRoom(RoomId(space), client))
        // The cast succeeds only if the room graph also implements SpaceFlowGraph.Factory; the
        // space graph is given the SDK's list of the space's rooms.
        val spaceGraph = (roomGraph as SpaceFlowGraph.Factory).create(client.spaceService.spaceRoomList(space))
        val opened = mutableListOf<String>()
        val callback = object : SpaceNode.Callback {
            override fun navigateToRoom(roomId: String) { opened += "open $roomId" }

            override fun navigateToJoinRoom(roomIdOrAlias: String) { opened += "join $roomIdOrAlias" }
        }
        // getValue throws if the space graph has no SpaceNode factory, and the cast fixes the
        // node's type.
        val node = spaceGraph.nodeFactories().getValue(SpaceNode::class).create(BuildContext.root(null), listOf(callback)) as SpaceNode
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { node.View(Modifier) }

        rule.onNodeWithText("Team").assertExists()
        rule.onNodeWithText("#spaceteam:chat.example").assertExists()
        rule.onNodeWithText("Plans").performClick()
        rule.onNodeWithText("Talk").performClick()
        // The joined child opens and the unjoined one asks to join, recorded in click order.
        assertEquals(listOf("open $plans", "join $talk"), opened)
        // A room added to the space later shows too.
        runBlocking { owner.addSpaceChild(space, owner.createRoom("Later", null, false, emptyList(), JoinRule.Public)) }
        // Checks that a child added after display reaches the screen without rebuilding the node.
        rule.onNodeWithText("Later").assertExists()
    }
}

/*
 * Builds the share node the way the graph does and passes a plain-text send intent through it. The
 * test checks that the text reaches only the room the user picks and that the callback reports
 * that room. Two invite-only rooms are first made directly with the SDK client, which is then
 * wrapped in RustMatrixClient. The node receives the intent and client as Inputs, plus a Callback
 * that records each list of room ids it is given.
 */
package io.element.android.features.share.impl

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.bumble.appyx.core.modality.BuildContext
import dev.zacsweers.metro.Provider
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.roomselect.impl.DefaultRoomSelectEntryPoint
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.matrix.rustcomponents.sdk.ClientBuilder
import org.matrix.rustcomponents.sdk.JoinRule
import org.matrix.rustcomponents.sdk.createRoom
import org.matrix.rustcomponents.sdk.messages
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShareNodeTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun sharedTextGoesToTheRoomsPicked() {
        // Registers and logs in on the SDK client itself, with no app graph; the returned client
        // is already signed in.
        val sdk = runBlocking {
            ClientBuilder().serverNameOrHomeserverUrl("chat.example").build().also {
                it.register("sharer", "password1", "Sharer")
                it.login("sharer", "password1", null, null)
            }
        }
        // createRoom returns the room id, which is compared later with the callback's ids and used
        // to read each room's messages.
        val family = runBlocking { sdk.createRoom("Family", null, false, emptyList(), JoinRule.Invite) }
        val work = runBlocking { sdk.createRoom("Work", null, false, emptyList(), JoinRule.Invite) }
        // Unconfined runs the client's coroutines on the calling thread up to their first
        // suspension, so their work starts at once.
        val client = RustMatrixClient(sdk, DatabaseSessionStore(), CoroutineScope(Dispatchers.Unconfined))
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "See you at 8")
        // Each callback appends the id list it received, so a single send to one room gives
        // exactly one one-element list.
        val done = mutableListOf<List<String>>()
        // The node as the graph builds it (AppGraph.kt: ShareNodeAssistedFactory.Impl(0, ShareNode.MetroFactory(...))).
        val factory = ShareNodeAssistedFactory.Impl(
            0,
            ShareNode.MetroFactory(
                object : Provider<Any> { override fun invoke(): Any = SharePresenter.Factory.Impl(Unit) },
                object : Provider<Any> { override fun invoke(): Any = DefaultRoomSelectEntryPoint() },
            ),
        )
        // The Inputs and the Callback go in the list argument of create, next to a root build
        // context.
        val node = factory.create(BuildContext.root(null), listOf(ShareNode.Inputs(intent, client), ShareNode.Callback { done += it }))
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { node.View(Modifier) }

        // The intent's text must already be on screen before any room is picked.
        rule.onNodeWithText("See you at 8").assertExists()
        rule.onNodeWithText("Work").performClick()
        rule.onNodeWithText("Send").performClick()
        rule.waitForIdle()
        // The callback fired once, with only the Work room's id.
        assertEquals(listOf(listOf(work)), done)
        assertEquals(listOf("See you at 8"), sdk.messages(work).map { it.body })
        // The Family room stays empty, because only picked rooms receive the text.
        assertEquals(emptyList<String>(), sdk.messages(family).map { it.body })
    }
}

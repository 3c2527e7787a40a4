/*
 * Runs ElementCallWindow over a DefaultElementCallController backed by two registered accounts.
 * RECORD_AUDIO is granted through the shadow application before the window composes. The minimised
 * flag lives in a remembered state that two SetMinimizedAction instances, with ids 0 and 1, both
 * write; the window receives its current value. The test walks through the calling screen, raises
 * a hand, minimises to the bar, mutes from there, restores the screen and hangs up. It then checks
 * that the close callback ran.
 */
package io.element.android.call.ui

import android.Manifest
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import io.element.android.call.api.ElementCallConnection
import io.element.android.call.api.ElementCallData
import io.element.android.call.impl.DefaultElementCallController
import io.element.android.call.impl.rtc.SdkMatrixBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.matrix.rtc.RtcClient
import org.matrix.rustcomponents.sdk.ClientBuilder
import org.matrix.rustcomponents.sdk.JoinRule
import org.matrix.rustcomponents.sdk.createRoom
import org.matrix.rustcomponents.sdk.joinRoomByIdOrAlias
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The call window through its restart and content lambdas: the screen's chrome and badges, minimised to its bar, restored, hung up. */
@RunWith(RobolectricTestRunner::class)
class ElementCallWindowTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun minimisedCallKeepsItsBarAndComesBackToTheScreen() {
        // Supervisor scope for the controller and its backend, cancelled at the end because
        // nothing else stops it.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        // Accounts, room and controller are set up in runBlocking before setContent, so the
        // controller exists when the window first composes.
        val controller = runBlocking {
            val (alice, bob) = listOf("alicewin", "bobwin").map { name ->
                ClientBuilder().serverNameOrHomeserverUrl("chat.example").build().apply {
                    register(name, "password1", name)
                    login(name, "password1", null, null)
                }
            }
            val room = alice.createRoom(null, null, true, listOf(bob.userId()), JoinRule.Invite)
            bob.joinRoomByIdOrAlias(room)
            // The callee is passed as the plain name "bobwin" rather than a full user id, and that
            // name is what the calling text shows.
            DefaultElementCallController(ElementCallData(room, "bobwin", isAudioCall = true), scope) { RtcClient(SdkMatrixBackend(alice, scope)) }
        }
        shadowOf(rule.activity.application as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        var closed = false
        rule.setContent {
            val minimized = remember { mutableStateOf(false) }
            ElementCallWindow(controller, minimized.value, SetMinimizedAction({}, minimized, 0), SetMinimizedAction({}, minimized, 1), false) { closed = true }
        }
        // Waits up to 5 s until some node carries the exact text.
        fun waitFor(text: String) = rule.waitUntil(5000) { rule.onAllNodesWithTextCount(text) > 0 }

        waitFor("Calling bobwin…")
        // While the callee is being rung, only the caller is counted in the call.
        rule.onNodeWithText("1 in the call").assertExists()
        rule.onNodeWithText("Raise hand").performClick()
        // A raised hand shows as a badge with the count 1.
        waitFor("✋ 1")

        rule.onNodeWithText("Minimise call").performClick()
        // Once minimised, the full screen's Hang up is gone, and the bar shows the callee's name
        // with the calling text.
        waitFor("Return to call")
        rule.onNodeWithText("Hang up").assertDoesNotExist()
        rule.onNodeWithText("bobwin · Calling bobwin…").assertExists()
        // Mute on the bar reaches the controller; the snapshot's muted flag is polled for up to 5
        // s until it turns true.
        rule.onNodeWithText("Mute").performClick()
        rule.waitUntil(5000) { controller.snapshot.value.isMicrophoneMuted }

        rule.onNodeWithText("Return to call").performClick()
        waitFor("Hang up")
        rule.onNodeWithText("Return to call").assertDoesNotExist()
        // Hanging up ends the connection; closed is read only after the snapshot reports Ended.
        rule.onNodeWithText("Hang up").performClick()
        rule.waitUntil(5000) { controller.snapshot.value.connection is ElementCallConnection.Ended }
        assertTrue(closed)
        scope.cancel()
    }

    /**
     * Counts the nodes with the exact text; 0 means the text is not shown yet.
     */
    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextCount(text: String) =
        onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().size
}

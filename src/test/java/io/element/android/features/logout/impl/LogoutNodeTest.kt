/*
 * Renders LogoutNode with a hand-written MatrixClient and an encryption service built over a fresh
 * SDK client that is not signed in. It checks the backup and recovery texts, that the backup
 * button reaches the node's Callback plugin, and that Sign out reaches the client's logout.
 */
package io.element.android.features.logout.impl

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.bumble.appyx.core.modality.BuildContext
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import kotlinx.coroutines.runBlocking
import org.matrix.rustcomponents.sdk.ClientBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogoutNodeTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun backupStateShownBackupGoesToTheCallbackAndSignOutReachesTheClient() {
        var logouts = 0
        var backups = 0
        val client = object : MatrixClient {
            // Throws if called, so any account deactivation started from this screen breaks the
            // test.
            override suspend fun deactivateAccount(password: String, eraseData: Boolean): Result<Unit> = error("not on this screen")

            // Succeeds and counts each call.
            override suspend fun logout(): Result<Unit> = Result.success(Unit).also { logouts++ }
        }
        // The SDK client is built but never registered or logged in.
        val encryption = RustEncryptionService(runBlocking { ClientBuilder().serverNameOrHomeserverUrl("chat.example").build() })
        val node = LogoutNode(BuildContext.root(null), listOf(LogoutNode.Callback { backups++ }), LogoutPresenter(client, encryption))
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { node.View(Modifier) }
        // The stand-in homeserver keeps no key backup and no recovery: the screen says so.
        rule.onNodeWithText("Your keys are not backed up.").assertExists()
        rule.onNodeWithText("Recovery is not set up", substring = true).assertExists()
        rule.onNodeWithText("Back up your keys").performClick()
        // Requiring a click action makes the match the button, not text with the same words.
        rule.onNode(hasClickAction() and hasText("Sign out")).performClick()
        // Lets the work started by the click finish before the counters are read.
        rule.waitForIdle()
        assertEquals(1 to 1, backups to logouts)
        // Without its Callback plugin the node refuses to be built.
        assertThrows(IllegalStateException::class.java) { LogoutNode(BuildContext.root(null), emptyList(), LogoutPresenter(client, encryption)) }
    }
}

/*
 * Signs up one user on a test server and restores a session for that user. It builds the signed-in
 * shell node from that session's own node factories and shows it in a Robolectric activity. The
 * syncing text must be shown before the session's sync starts and be gone after it.
 */
package io.element.android.appnav.loggedin

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.bumble.appyx.core.modality.BuildContext
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.createNode
import io.element.android.x.ElementXApplication
import io.element.android.x.di.AppGraph
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.reflect.KClass

/** The signed-in shell's screen, built by the session graph, shows the state its presenter gives. */
@RunWith(RobolectricTestRunner::class)
class LoggedInNodeTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun `the shell shows that it syncs until the session's sync runs`() {
        val appGraph = (RuntimeEnvironment.getApplication() as ElementXApplication).appGraph as AppGraph.Impl
        val auth = appGraph.rustMatrixAuthenticationServiceProvider()
        // runBlocking because the auth calls suspend and the test is not a coroutine;
        // restoreSession turns the login result into the client used below.
        val client = runBlocking {
            auth.changeServer("https://chat.example", false).getOrThrow()
            auth.register("erin", "password1", "Erin").getOrThrow()
            auth.restoreSession(auth.login("erin", "password1", null, "https://chat.example").getOrThrow()).getOrThrow()
        }
        val sessionGraph = AppGraph.Impl.SessionGraphImpl(appGraph, client)
        // Adapts the session graph to NodeFactoriesBindings, so createNode looks LoggedInNode's
        // factory up among the session's node factories.
        val bindings = object : NodeFactoriesBindings {
            override fun nodeFactories(): Map<out KClass<*>, Any> = sessionGraph.nodeFactories()
        }
        val node = bindings.createNode<LoggedInNode>(BuildContext.root(null))
        // The empty compose rule has no activity of its own, so the content is set on an activity
        // built here, where the rule then finds it.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { node.View(Modifier) }
        rule.onNodeWithText("Syncing…").assertExists()

        client.startSync()
        // Lets the state change caused by startSync reach the screen before the text is checked
        // again.
        rule.waitForIdle()
        rule.onNodeWithText("Syncing…").assertDoesNotExist()
    }
}

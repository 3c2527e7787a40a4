/*
 * Checks which node factories of the Labs factory type the app graph and a signed-in session graph
 * hand out, and that one of the nodes they build renders. A session graph needs a client, so the
 * test first registers and signs in through the app graph's authentication service. It then merges
 * both graphs' factory maps and keeps the entries whose factory is a LabsNodeAssistedFactory.Impl.
 * It checks their class ids and the type of each built node, then shows the settings root node in
 * a fresh activity.
 */
package io.element.android.features.preferences.impl.labs

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.bumble.appyx.core.modality.BuildContext
import io.element.android.features.preferences.impl.root.PreferencesRootNode
import io.element.android.x.ElementXApplication
import io.element.android.x.di.AppGraph
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Labs node factory as the graphs wire it, and the settings root that it builds for the signed-in home. */
@RunWith(RobolectricTestRunner::class)
class LabsNodeAssistedFactoryTest {
    /**
     * Empty rule: it starts no activity itself, so the test can set content on its own activity
     * and still find the nodes composed there.
     */
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun `each Labs case the graphs wire builds its node, and the settings root shows its title and rows`() {
        val appGraph = (RuntimeEnvironment.getApplication() as ElementXApplication).appGraph as AppGraph.Impl
        val auth = appGraph.rustMatrixAuthenticationServiceProvider()
        // The server must be set before registering, and registering before login; restoreSession
        // turns the login result into the client the session graph is built from.
        val client = runBlocking {
            auth.changeServer("https://chat.example", false).getOrThrow()
            auth.register("lena", "password1", "Lena").getOrThrow()
            auth.restoreSession(auth.login("lena", "password1", null, "https://chat.example").getOrThrow()).getOrThrow()
        }
        // Map addition keeps one entry per key, and for a key present in both maps the session
        // graph's entry wins.
        val factories = appGraph.nodeFactories() + AppGraph.Impl.SessionGraphImpl(appGraph, client).nodeFactories()
        val labs = factories.mapNotNull { (type, factory) -> (factory as? LabsNodeAssistedFactory.Impl)?.let { type to it } }
        // Both sides are sorted, so map order does not matter; three single ids plus the 14 ids of
        // 6..19 make 17, and any extra or missing Labs factory fails here.
        assertEquals((listOf(0, 23, 25) + (6..19)).sorted(), labs.map { it.second.classId }.sorted())
        val nodes = labs.associate { (type, factory) -> type to factory.create(BuildContext.root(null), emptyList<Any>()) }
        // Each key is the class its node must be, and the key is the failure message.
        nodes.forEach { (type, node) -> assertTrue("$type", type.java.isInstance(node)) }

        // getValue throws if no Labs factory built a settings root.
        val root = nodes.getValue(PreferencesRootNode::class)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { root.View(Modifier) }
        listOf("Settings", "Default message timer", "Screen lock", "Labs", "About", "Sign out").forEach {
            rule.onNodeWithText(it).assertExists()
        }
    }
}

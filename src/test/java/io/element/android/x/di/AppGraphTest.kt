/*
 * Robolectric tests of the dependency graph that ElementXApplication builds at start: its
 * migration entry point, and the session, room and space graphs made for a signed-in user.
 * signedInClient goes through the authentication service in a fixed order (choose server,
 * register, log in) and then restores the session client from the session cache with the user id
 * that login returned. Each session test builds a SessionGraphImpl straight from the app graph and
 * that client.
 */
package io.element.android.x.di

import io.element.android.appnav.LoggedInFlowNode
import io.element.android.features.migration.impl.MigrationPresenter
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.features.space.impl.root.SpaceNode
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.spaces.RustSpaceRoomList
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.x.ElementXApplication
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app graph that the application creates at start. */
@RunWith(RobolectricTestRunner::class)
class AppGraphTest {
    /**
     * A getter, so each use reads the graph of the application that Robolectric created for the
     * current test.
     */
    private val appGraph get() = (RuntimeEnvironment.getApplication() as ElementXApplication).appGraph

    @Test
    fun `the start-up migrations of the migration entry point run once`() = runTest {
        val presenter = appGraph.migrationEntryPoint().delegate as MigrationPresenter
        // The first run performs at least one migration and the second performs none, so completed
        // migrations are recorded.
        assertTrue(presenter.migrate() > 0)
        assertEquals(0, presenter.migrate())
    }

    @Test
    fun `a signed-in session's graph makes its screens, its rooms' graphs and their spaces' graphs`() = runTest {
        val client = signedInClient("ivan")
        val sessionGraph = AppGraph.Impl.SessionGraphImpl(appGraph as AppGraph.Impl, client)
        assertTrue(LoggedInFlowNode::class in sessionGraph.nodeFactories())
        // A room graph for a joined room of the same client.
        val roomGraph = sessionGraph.getRoomGraphFactory().create(JoinedRustRoom(RoomId("!plans:chat.example"), client))
        // The room graph's factory can also build a space graph, here for the same room id.
        val spaceGraph = (roomGraph as SpaceFlowGraph.Factory).create(RustSpaceRoomList(client.client, "!plans:chat.example"))
        // The space graph holds exactly the session's screens plus SpaceNode, no fewer and no
        // others.
        assertEquals(sessionGraph.nodeFactories().keys + SpaceNode::class, spaceGraph.nodeFactories().keys)
    }

    @Test
    fun `a session graph builds the notification troubleshoot tests it names`() = runTest {
        val sessionGraph = AppGraph.Impl.SessionGraphImpl(appGraph as AppGraph.Impl, signedInClient("dave"))
        // Compared by simple class name and as a set, so order and duplicates do not matter.
        val tests = sessionGraph.getSetOfNotificationTroubleshootTestProvider().invoke().map { it::class.simpleName }
        assertEquals(
            setOf(
                "NotificationTest", "CurrentPushProviderTest", "FirebaseTokenTroubleshootTest", "PushLoopbackTest",
                "IgnoredUsersTest", "NotificationPermissionTroubleshootTest", "FirebaseAvailabilityTest", "PushProvidersTest",
            ),
            tests.toSet(),
        )
    }

    /** Registers [name] and gives the client of the signed-in session, as the app restores it. */
    private suspend fun signedInClient(name: String): RustMatrixClient {
        val impl = appGraph as AppGraph.Impl
        val auth = impl.rustMatrixAuthenticationServiceProvider()
        // Every step ends in getOrThrow, so a failing step fails the test right there.
        auth.changeServer("https://chat.example", false).getOrThrow()
        auth.register(name, "password1", name).getOrThrow()
        val userId = auth.login(name, "password1", null, "https://chat.example").getOrThrow()
        // Restores the client as the app does at start, instead of using the login result
        // directly.
        return impl.matrixSessionCacheProvider().getOrRestore(userId).getOrThrow()
    }
}

/*
 * Registers and signs in with a password through the authentication service of the application's
 * graph. It then builds a second AppGraph.Impl on the same application and checks that the session
 * was stored and can be restored from there.
 */
package io.element.android.libraries.matrix.impl.auth

import io.element.android.x.ElementXApplication
import io.element.android.x.di.AppGraph
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Sign-in with a password through the app graph's authentication service, and the session at the next start. */
@RunWith(RobolectricTestRunner::class)
class RustMatrixAuthenticationServiceTest {
    @Test
    fun `a wrong password is refused, a signed-in session is kept and restored by the next start's graph`() = runTest {
        val app = RuntimeEnvironment.getApplication() as ElementXApplication
        val auth = (app.appGraph as AppGraph.Impl).rustMatrixAuthenticationServiceProvider()
        auth.changeServer("https://chat.example", false).getOrThrow()
        auth.register("carol", "password1", "Carol").getOrThrow()
        // A refused login returns a failed Result whose message starts with the Matrix code
        // M_FORBIDDEN; the !! makes a success, or a message-less failure, fail the test.
        assertTrue(auth.login("carol", "password2", null, "https://chat.example").exceptionOrNull()!!.message!!.startsWith("M_FORBIDDEN"))
        // A successful login yields the user id, which the checks below expect to find in the
        // stored session.
        val userId = auth.login("carol", "password1", null, "https://chat.example").getOrThrow()

        // A second graph built on the same application plays the part of the next start.
        val nextStart = AppGraph.Impl(app)
        // Exactly one session is stored: the one just signed in.
        assertEquals(listOf(userId), nextStart.databaseSessionStoreProvider().sessionsFlow().first().map { it.userId })
        assertEquals(userId, nextStart.matrixSessionCacheProvider().getOrRestore(userId).getOrThrow().sessionId.value)
    }
}

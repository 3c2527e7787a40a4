package io.element.android.features.login.impl.screens.aminregister

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import example.LoopbackServer
import io.element.android.features.login.impl.accountprovider.AccountProviderDataSource
import io.element.android.features.login.impl.accountprovider.SaveAccountProviderToHistory
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import kotlinx.io.files.NioMover
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Registration through the presenter, against the loopback app API and the SDK stand-in's homeserver. */
@RunWith(RobolectricTestRunner::class)
class AminRegisterPresenterTest {
    private val server = LoopbackServer()
    private val runBase = System.getProperty("amin.api.base")

    @Before fun setUp() { System.setProperty("amin.api.base", server.baseUrl()) }

    @After fun tearDown() {
        server.close()
        if (runBase == null) System.clearProperty("amin.api.base") else System.setProperty("amin.api.base", runBase)
    }

    /** Lets compositions recompose and the main looper run (the checks run on IO) until [done], at most 10 s. */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        do {
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
        throw AssertionError("Condition still not satisfied after 10 s")
    }

    private class Screen(val auth: RustMatrixAuthenticationService = RustMatrixAuthenticationService()) {
        val dataSource = AccountProviderDataSource()
        val history = SaveAccountProviderToHistory()
        lateinit var state: AminRegisterState
    }

    /** Shows a registration presenter, types the fields and waits for the username's availability to settle. */
    private fun typed(username: String, password: String, confirm: String = password): Screen {
        val screen = Screen()
        val presenter = AminRegisterPresenter(NioMover(), screen.auth, screen.dataSource, screen.history)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { screen.state = presenter.present() }
        waitUntil { true }
        listOf(
            AminRegisterEvent.SetUsername(username), AminRegisterEvent.SetDisplayName("Newbie"),
            AminRegisterEvent.SetPassword(password), AminRegisterEvent.SetConfirmPassword(confirm),
        ).forEach { screen.state.eventSink(it) }
        waitUntil {
            screen.state.username == username && screen.state.usernameAvailability.let { it == UsernameAvailability.Available || it == UsernameAvailability.Taken }
        }
        return screen
    }

    private fun submit(screen: Screen) {
        screen.state.eventSink(AminRegisterEvent.Submit)
        waitUntil { screen.state.submitAction is AsyncData.Success || screen.state.submitAction is AsyncData.Failure }
    }

    @Test
    fun typedFieldsRegisterAndSignInThenTheNameIsTaken() {
        val first = typed("newbie", "s3cret-pw")
        with(first.state) {
            assertEquals(listOf("newbie", "Newbie", "s3cret-pw", "s3cret-pw"), listOf(username, displayName, password, confirmPassword))
            assertEquals(UsernameAvailability.Available, usernameAvailability)
            assertTrue(submitEnabled)
        }
        submit(first)
        assertEquals(AsyncData.Success(Unit), first.state.submitAction)
        assertEquals("@newbie:chat.example", first.auth.loggedInClient?.userId())
        assertEquals("chat.example/", first.dataSource.loginFlow.value)
        assertEquals(listOf(AminConfig.PROVIDER_TITLE), first.history.history)

        // The account now exists: the app API says the name is taken, and registering it again fails without signing in.
        val second = typed("newbie", "other-pw1")
        assertEquals(UsernameAvailability.Taken, second.state.usernameAvailability)
        assertTrue(!second.state.submitEnabled)
        submit(second)
        assertTrue((second.state.submitAction as AsyncData.Failure).error.message!!.contains("M_USER_IN_USE"))
        assertNull(second.auth.loggedInClient)
    }

    @Test
    fun mismatchedConfirmationSubmitsNothing() {
        val screen = typed("mismatch", "s3cret-pw", confirm = "s3cret-px")
        assertTrue(screen.state.passwordsMismatch)
        screen.state.eventSink(AminRegisterEvent.Submit)
        waitUntil { true }
        assertEquals(AsyncData.Uninitialized, screen.state.submitAction)
        assertNull(screen.auth.loggedInClient)
    }
}

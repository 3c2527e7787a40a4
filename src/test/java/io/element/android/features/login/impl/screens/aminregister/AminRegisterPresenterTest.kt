/*
 * Checks registration through AminRegisterPresenter, run by PresenterTester, with the app API
 * pointed at a LoopbackServer for each test. The typed helper composes a presenter, sends the
 * field events through the state's sink and waits for the username check to settle. submit then
 * waits for a final result. The second registration in the first test uses the same server, so it
 * sees the account the first one made.
 */
package io.element.android.features.login.impl.screens.aminregister

import example.LoopbackServer
import io.element.android.features.lockscreen.impl.PresenterTester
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
import org.robolectric.RobolectricTestRunner

/** Registration through the presenter, against the loopback app API and the SDK stand-in's homeserver. */
@RunWith(RobolectricTestRunner::class)
class AminRegisterPresenterTest {
    private val server = LoopbackServer()
    /**
     * Read at construction, before setUp overrides it, so tearDown can put the earlier value back.
     */
    private val runBase = System.getProperty("amin.api.base")

    @Before fun setUp() { System.setProperty("amin.api.base", server.baseUrl()) }

    @After fun tearDown() {
        server.close()
        // Clears the property when it was unset before, since setProperty does not accept a null
        // value.
        if (runBase == null) System.clearProperty("amin.api.base") else System.setProperty("amin.api.base", runBase)
    }

    /**
     * Each Screen has its own auth service, data source and history, so a second registration
     * starts signed out with empty history.
     */
    private class Screen(val auth: RustMatrixAuthenticationService = RustMatrixAuthenticationService()) {
        val dataSource = AccountProviderDataSource()
        val history = SaveAccountProviderToHistory()
        /**
         * Set only after the presenter is built; reading state before then throws.
         */
        lateinit var tester: PresenterTester<AminRegisterState>
        /**
         * Each read pumps a frame and returns the latest state, so two reads can give different
         * states.
         */
        val state: AminRegisterState get() = tester.awaitState { true }
        fun waitUntil(done: (AminRegisterState) -> Boolean) { tester.awaitState(done) }
    }

    /** Shows a registration presenter, types the fields and waits for the username's availability to settle. */
    private fun typed(username: String, password: String, confirm: String = password): Screen {
        val screen = Screen()
        val presenter = AminRegisterPresenter(NioMover(), screen.auth, screen.dataSource, screen.history)
        screen.tester = PresenterTester { presenter.present() }
        // Every event goes to the sink of a freshly read state, not to one captured earlier.
        listOf(
            AminRegisterEvent.SetUsername(username), AminRegisterEvent.SetDisplayName("Newbie"),
            AminRegisterEvent.SetPassword(password), AminRegisterEvent.SetConfirmPassword(confirm),
        ).forEach { screen.state.eventSink(it) }
        // Any availability other than Available or Taken counts as not settled, so the assertions
        // do not race the name check.
        screen.waitUntil { state ->
            state.username == username && state.usernameAvailability.let { it == UsernameAvailability.Available || it == UsernameAvailability.Taken }
        }
        return screen
    }

    private fun submit(screen: Screen) {
        screen.state.eventSink(AminRegisterEvent.Submit)
        // Stops on either outcome, so a failed registration surfaces as a wrong submitAction
        // rather than as a timeout.
        screen.waitUntil { it.submitAction is AsyncData.Success || it.submitAction is AsyncData.Failure }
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
        // Success means registering and signing in both finished: the auth service holds a client
        // for the new user, the login flow points at the homeserver, and the provider title is
        // saved once.
        assertEquals(AsyncData.Success(Unit), first.state.submitAction)
        assertEquals("@newbie:chat.example", first.auth.loggedInClient?.userId())
        assertEquals("chat.example/", first.dataSource.loginFlow.value)
        assertEquals(listOf(AminConfig.PROVIDER_TITLE), first.history.history)

        // The account now exists: the app API says the name is taken, and a submit sends nothing and signs nobody in.
        val second = typed("newbie", "other-pw1")
        assertEquals(UsernameAvailability.Taken, second.state.usernameAvailability)
        assertTrue(!second.state.submitEnabled)
        // submitEnabled is already false; Submit is sent anyway to check that the presenter itself
        // ignores it.
        second.state.eventSink(AminRegisterEvent.Submit)
        assertEquals(AsyncData.Uninitialized, second.state.submitAction)
        assertNull(second.auth.loggedInClient)
    }

    @Test
    fun mismatchedConfirmationSubmitsNothing() {
        // The confirmation differs only in its last character.
        val screen = typed("mismatch", "s3cret-pw", confirm = "s3cret-px")
        assertTrue(screen.state.passwordsMismatch)
        // typed also waited for the name check, and this name is new, so only the mismatch can
        // block the submit.
        screen.state.eventSink(AminRegisterEvent.Submit)
        assertEquals(AsyncData.Uninitialized, screen.state.submitAction)
        assertNull(screen.auth.loggedInClient)
    }
}

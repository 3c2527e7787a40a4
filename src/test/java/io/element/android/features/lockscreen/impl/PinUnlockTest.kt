/*
 * Tests the pattern unlock presenter over shared stores that hold "1235" as the unlock pattern in
 * every test. It covers a right pattern unlocking, a back-off after wrong patterns, and the duress
 * pattern. The duress pattern must remove the session database and stored sessions and drop the
 * duress pattern. It must also make that pattern the new unlock pattern, sign in to the decoy
 * account and set the one-time flag for the next session.
 */
package io.element.android.features.lockscreen.impl

import io.element.android.features.lockscreen.impl.unlock.PinUnlockEvent
import io.element.android.features.lockscreen.impl.unlock.PinUnlockPresenter
import io.element.android.libraries.sessionstorage.api.SessionData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PinUnlockTest {
    private val stores = LockScreenStores()
    private val factory = PinUnlockPresenter.Factory.Impl(stores.pinCodeManager, stores.duressStore, stores.duressExecutor)

    /**
     * Each call makes a new presenter and tester, so no screen state carries from one into the
     * next; only the stores persist.
     */
    private fun screen() = factory.create(true).let { presenter -> PresenterTester { presenter.present() } }

    /**
     * Runs for every test, because each test gets a new instance with fresh stores.
     */
    init {
        runBlocking { stores.pinCodeManager.createPinCode("1235") }
    }

    @Test
    fun `unlock pattern opens the app`() = screen().use { screen ->
        screen.awaitState { true }.eventSink(PinUnlockEvent.OnPatternEntered("1235"))
        assertFalse(screen.awaitState { it.isUnlocked }.isWrongPattern)
    }

    @Test
    fun `fifth wrong pattern starts a back-off that refuses the right one`() {
        // Four wrong attempts each return 0 and record no back-off; the fifth, sent through the
        // screen, is the one that starts the 30 000 ms lockout.
        runBlocking { repeat(4) { assertEquals(0L, stores.duressStore.onWrongPattern(System.currentTimeMillis())) } }
        screen().use { screen ->
            screen.awaitState { true }.eventSink(PinUnlockEvent.OnPatternEntered("9999"))
            assertTrue(screen.awaitState { it.lockoutMillis == 30_000L }.isWrongPattern)
        }
        // A second screen over the same stores still sees the lockout, so even the right pattern
        // "1235" does not unlock.
        screen().use { screen ->
            screen.awaitState { true }.eventSink(PinUnlockEvent.OnPatternEntered("1235"))
            assertFalse(screen.awaitState { it.lockoutMillis > 0 }.isUnlocked)
        }
    }

    @Test
    fun `duress pattern wipes the account, signs in to the decoy and clears the duress state`() {
        // Creates an empty session database file, so its removal can be checked after the duress
        // pattern is entered.
        stores.context.openOrCreateDatabase("session.db", 0, null).close()
        runBlocking {
            stores.duressStore.setDuressPattern("7895")
            stores.sessionStore.addSession(SessionData("@alice:chat.example", "token"))
            assertTrue(stores.duressExecutor.createDecoy())
            // One wrong attempt is recorded beforehand. Four more returning 0 at the end show the
            // count was reset; without the reset, the last of them would be the fifth attempt.
            stores.duressStore.onWrongPattern(System.currentTimeMillis())
        }
        screen().use { screen ->
            screen.awaitState { true }.eventSink(PinUnlockEvent.OnPatternEntered("7895"))
            screen.awaitState { it.isUnlocked }
        }
        assertFalse("session.db" in stores.context.databaseList())
        runBlocking {
            assertTrue(stores.sessionStore.sessionsFlow().first().isEmpty())
            assertFalse(stores.duressStore.isDuressPattern("7895"))
            assertTrue(stores.pinCodeManager.verifyPinCode("7895"))
            // The signed-in client's user id must equal the decoy id stored when the decoy was
            // made.
            assertEquals(stores.duressStore.getDecoy()?.first, stores.authenticationService.loggedInClient?.userId())
            assertTrue(stores.pinCodeManager.isUnlockedForNextSession)
            repeat(4) { assertEquals(0L, stores.duressStore.onWrongPattern(System.currentTimeMillis())) }
        }
    }
}

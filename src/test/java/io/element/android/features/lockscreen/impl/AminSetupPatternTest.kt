/*
 * Drives the pattern set-up presenter directly through PresenterTester, with no UI, in both its
 * unlock and duress modes. Each test sends pattern strings as events and waits for the state that
 * should follow. The order of the awaitState and eventSink calls therefore spells out the expected
 * flow: first entry, confirmation, then a result. Afterwards the shared stores show which pattern
 * each mode wrote and whether a decoy account was made.
 */
package io.element.android.features.lockscreen.impl

import androidx.compose.runtime.currentComposer
import io.element.android.features.lockscreen.impl.setup.pattern.AminPatternMode
import io.element.android.features.lockscreen.impl.setup.pattern.AminSetupPatternError
import io.element.android.features.lockscreen.impl.setup.pattern.AminSetupPatternEvent
import io.element.android.features.lockscreen.impl.setup.pattern.`AminSetupPatternEvent$OnTooShort`
import io.element.android.features.lockscreen.impl.setup.pattern.`AminSetupPatternPresenter$Factory$Impl`
import io.element.android.features.lockscreen.impl.setup.pattern.AminSetupPatternResult
import io.element.android.features.userprofile.impl.root.UserProfileNode
import io.element.android.libraries.sessionstorage.api.SessionData
import kotlinx.coroutines.runBlocking
import org.matrix.rustcomponents.sdk.Homeserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AminSetupPatternTest {
    /**
     * Every test gets a new instance and so fresh stores; patterns and sessions saved in one test
     * do not reach another.
     */
    private val stores = LockScreenStores()
    /**
     * The factory is built with lambdas that return the shared stores, so the presenter writes to
     * the same stores the assertions read.
     */
    private val factory = `AminSetupPatternPresenter$Factory$Impl`(
        UserProfileNode.MetroFactory({ stores.pinCodeManager }, { stores.duressStore }, { stores.duressExecutor })
    )

    /**
     * Each call creates a new presenter for the given mode and wraps its composition in a tester
     * that exposes the states in succession.
     */
    private fun tester(mode: AminPatternMode) = factory.create(mode).let { presenter -> PresenterTester { presenter.present_10(8, currentComposer) } }

    @Test
    fun `unlock pattern drawn twice is stored`() = tester(AminPatternMode.Unlock).use { screen ->
        screen.awaitState { true }.eventSink(AminSetupPatternEvent.OnPattern("1235"))
        screen.awaitState { it.isConfirming }.eventSink(AminSetupPatternEvent.OnPattern("1235"))
        assertEquals(AminSetupPatternResult.Saved, screen.awaitState { it.result != null }.result)
        // The unlock mode saves through the PIN-code manager, so the pattern is verified there.
        assertTrue(runBlocking { stores.pinCodeManager.verifyPinCode("1235") })
    }

    @Test
    fun `duress pattern is refused until valid, then saved`() = tester(AminPatternMode.Duress).use { screen ->
        screen.awaitState { true }.eventSink(AminSetupPatternEvent.OnPattern("7895"))
        // With no unlock pattern stored, the duress mode refuses the pattern; storing "1235"
        // afterwards lets the later entries past this check.
        screen.awaitState { it.error == AminSetupPatternError.NeedsUnlockPattern }
        runBlocking { stores.pinCodeManager.createPinCode("1235") }

        screen.awaitState { true }.eventSink(`AminSetupPatternEvent$OnTooShort`.INSTANCE)
        screen.awaitState { it.error == AminSetupPatternError.TooShort }.eventSink(AminSetupPatternEvent.OnPattern("1235"))
        // "1235" equals the unlock pattern, so it is refused with SameAsUnlock before any
        // confirmation.
        screen.awaitState { it.error == AminSetupPatternError.SameAsUnlock }.eventSink(AminSetupPatternEvent.OnPattern("7895"))
        screen.awaitState { it.isConfirming }.eventSink(AminSetupPatternEvent.OnPattern("7896"))
        // A mismatching confirmation ("7896" against "7895") sends the screen back to first entry,
        // so the pattern must be drawn twice more.
        screen.awaitState { it.error == AminSetupPatternError.Mismatch && !it.isConfirming }.eventSink(AminSetupPatternEvent.OnPattern("7895"))
        screen.awaitState { it.isConfirming }.eventSink(AminSetupPatternEvent.OnPattern("7895"))

        // No session is stored in this test, so saving succeeds without a decoy account.
        assertEquals(AminSetupPatternResult.SavedWithoutDecoy, screen.awaitState { it.result != null }.result)
        assertTrue(runBlocking { stores.duressStore.isDuressPattern("7895") })
        // The duress pattern is stored apart from the unlock pattern: the PIN-code manager does
        // not accept it.
        assertFalse(runBlocking { stores.pinCodeManager.verifyPinCode("7895") })
    }

    @Test
    fun `duress pattern saved while signed in makes and keeps a decoy account`() = tester(AminPatternMode.Duress).use { screen ->
        runBlocking {
            stores.pinCodeManager.createPinCode("1235")
            // A stored session is present here, which is the case in which saving also makes a
            // decoy account.
            stores.sessionStore.addSession(SessionData("@alice:chat.example", "token"))
        }
        screen.awaitState { true }.eventSink(AminSetupPatternEvent.OnPattern("7895"))
        screen.awaitState { it.isConfirming }.eventSink(AminSetupPatternEvent.OnPattern("7895"))
        assertEquals(AminSetupPatternResult.Saved, screen.awaitState { it.result != null }.result)
        val decoy = checkNotNull(runBlocking { stores.duressStore.getDecoy() }).first
        // The decoy id must be on the same server as the session, and its local part, between "@"
        // and ":", must be reported by Homeserver.isTaken.
        assertTrue(decoy.endsWith(":chat.example") && Homeserver.isTaken(decoy.removePrefix("@").substringBefore(':')))
    }
}

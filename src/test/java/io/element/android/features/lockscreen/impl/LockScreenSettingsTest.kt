/*
 * Tests the settings presenter directly against the shared stores, with no UI. Removing the duress
 * pattern must leave the unlock pattern in place, along with the option to remove it. Removing the
 * unlock pattern takes two steps: a request that shows a confirmation, then a confirm; a cancel in
 * between leaves the pattern stored. The biometric toggle flips its state each time it is sent.
 */
package io.element.android.features.lockscreen.impl

import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsEvent
import io.element.android.features.lockscreen.impl.settings.`LockScreenSettingsEvent$RemoveDuressPattern`
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsPresenter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LockScreenSettingsTest {
    private val stores = LockScreenStores()
    /**
     * One presenter per test instance, over the same stores the assertions read.
     */
    private val presenter = LockScreenSettingsPresenter(stores.context, stores.pinCodeManager, stores.lockScreenStore, stores.duressStore)

    @Test
    fun `removing the duress pattern keeps the unlock pattern`() {
        runBlocking {
            stores.pinCodeManager.createPinCode("1235")
            stores.duressStore.setDuressPattern("7895")
        }
        PresenterTester { presenter.present() }.use { screen ->
            screen.awaitState { it.hasDuressPattern }.eventSink(`LockScreenSettingsEvent$RemoveDuressPattern`.INSTANCE)
            // The option to remove the unlock pattern stays after the duress pattern is gone.
            assertTrue(screen.awaitState { !it.hasDuressPattern }.showRemovePinOption)
        }
        // Checked after the tester is closed, against the stores rather than the presenter's
        // state.
        assertFalse(runBlocking { stores.duressStore.isDuressPattern("7895") })
        assertTrue(runBlocking { stores.pinCodeManager.verifyPinCode("1235") })
    }

    @Test
    fun `unlock pattern is removed only once confirmed, and biometric unlock toggles`() {
        runBlocking { stores.pinCodeManager.createPinCode("1235") }
        PresenterTester { presenter.present() }.use { screen ->
            screen.awaitState { it.showRemovePinOption }.eventSink(LockScreenSettingsEvent.OnRemovePin)
            screen.awaitState { it.showRemovePinConfirmation }.eventSink(LockScreenSettingsEvent.CancelRemovePin)
            screen.awaitState { !it.showRemovePinConfirmation }.eventSink(LockScreenSettingsEvent.OnRemovePin)
            // After a cancelled request and a second request, the pattern is still stored; only
            // the confirm removes it.
            assertTrue(runBlocking { stores.pinCodeManager.isPinCodeAvailable() })
            screen.awaitState { it.showRemovePinConfirmation }.eventSink(LockScreenSettingsEvent.ConfirmRemovePin)
            // After the confirm, both the remove option and its dialog are gone; the two toggles
            // then turn biometric unlock on and back off.
            screen.awaitState { !it.showRemovePinOption && !it.showRemovePinConfirmation }.eventSink(LockScreenSettingsEvent.ToggleBiometricAllowed)
            screen.awaitState { it.isBiometricEnabled }.eventSink(LockScreenSettingsEvent.ToggleBiometricAllowed)
            screen.awaitState { !it.isBiometricEnabled }
        }
        assertFalse(runBlocking { stores.pinCodeManager.isPinCodeAvailable() })
    }
}

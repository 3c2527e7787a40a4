package io.element.android.features.lockscreen.impl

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
    private val presenter = LockScreenSettingsPresenter(stores.context, stores.pinCodeManager, stores.lockScreenStore, stores.duressStore)

    @Test
    fun `removing the duress pattern keeps the unlock pattern`() {
        runBlocking {
            stores.pinCodeManager.createPinCode("1235")
            stores.duressStore.setDuressPattern("7895")
        }
        PresenterTester { presenter.present() }.use { screen ->
            screen.awaitState { it.hasDuressPattern }.eventSink(`LockScreenSettingsEvent$RemoveDuressPattern`.INSTANCE)
            assertTrue(screen.awaitState { !it.hasDuressPattern }.showRemovePinOption)
        }
        assertFalse(runBlocking { stores.duressStore.isDuressPattern("7895") })
        assertTrue(runBlocking { stores.pinCodeManager.verifyPinCode("1235") })
    }
}

/*
 * Builds the lock screen settings state from three stored flags, collected as Compose state, plus
 * one local confirmation flag. It also turns settings events into writes to the store. Each stored
 * flow reads false until its first value arrives, so the rows that depend on it stay hidden for
 * that moment. Removing the unlock pattern takes two steps: OnRemovePin opens the confirmation,
 * ConfirmRemovePin deletes the pattern and closes it, and CancelRemovePin only closes it. Writes
 * run on the composition's scope and are cancelled if the screen leaves the composition.
 */
package io.element.android.features.lockscreen.impl.settings

import android.content.Context
import android.hardware.biometrics.BiometricManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import io.element.android.features.lockscreen.impl.duress.AminDuressStore
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.lockscreen.impl.storage.PreferencesLockScreenStore
import kotlinx.coroutines.launch

/**
 * Lock screen settings: removing the unlock pattern (after a confirmation), removing the duress
 * pattern, and allowing biometric unlock where the device has strong biometrics.
 */
class LockScreenSettingsPresenter(
    private val context: Context,
    private val pinCodeManager: DefaultPinCodeManager,
    private val lockScreenStore: PreferencesLockScreenStore,
    private val duressStore: AminDuressStore,
) {
    @Composable
    fun present(): LockScreenSettingsState {
        val scope = rememberCoroutineScope()
        // remember keeps the same flow across recompositions. Without it, each recomposition would
        // hand collectAsState a new flow and restart the collection.
        val hasPinCode by remember { lockScreenStore.hasPinCode() }.collectAsState(initial = false)
        val hasDuressPattern by remember { duressStore.hasDuressPattern() }.collectAsState(initial = false)
        val isBiometricEnabled by remember { lockScreenStore.isBiometricUnlockAllowed() }.collectAsState(initial = false)
        var showRemovePinConfirmation by remember { mutableStateOf(false) }
        // Asked once when the presenter enters composition. When the system returns no
        // BiometricManager, the comparison is false, and the toggle stays hidden.
        val hasStrongBiometrics = remember {
            context.getSystemService(BiometricManager::class.java)
                ?.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
        }

        fun handleEvent(event: LockScreenSettingsEvent) {
            when (event) {
                LockScreenSettingsEvent.OnRemovePin -> showRemovePinConfirmation = true
                LockScreenSettingsEvent.CancelRemovePin -> showRemovePinConfirmation = false
                // The dialog closes only after the delete returns. hasPinCode changes later, when
                // the store's flow emits its new value.
                LockScreenSettingsEvent.ConfirmRemovePin -> scope.launch {
                    pinCodeManager.deletePinCode()
                    showRemovePinConfirmation = false
                }
                // Writes the opposite of the last collected value, so the switch follows what the
                // store holds rather than a local flag.
                LockScreenSettingsEvent.ToggleBiometricAllowed -> scope.launch {
                    lockScreenStore.setIsBiometricUnlockAllowed(!isBiometricEnabled)
                }
                // Matched by its single instance, in the same way as the data objects above.
                `LockScreenSettingsEvent$RemoveDuressPattern`.INSTANCE -> scope.launch { duressStore.clearDuressPattern() }
            }
        }

        // eventSink points at the local handleEvent, which captures this composition's scope and
        // mutable state.
        return LockScreenSettingsState(
            showRemovePinOption = hasPinCode,
            hasDuressPattern = hasDuressPattern,
            showToggleBiometric = hasStrongBiometrics,
            isBiometricEnabled = isBiometricEnabled,
            showRemovePinConfirmation = showRemovePinConfirmation,
            eventSink = ::handleEvent,
        )
    }
}

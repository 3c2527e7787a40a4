/*
 * Stores the user's biometric choice, then marks the step as done once the write has returned.
 */
package io.element.android.features.lockscreen.impl.setup.biometric

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import io.element.android.features.lockscreen.impl.storage.PreferencesLockScreenStore
import kotlinx.coroutines.launch

/** Asks whether biometric unlock is allowed; the choice is stored and ends the step. */
class SetupBiometricPresenter(private val lockScreenStore: PreferencesLockScreenStore) {
    @Composable
    fun present(): SetupBiometricState {
        val scope = rememberCoroutineScope()
        var isDone by remember { mutableStateOf(false) }
        return SetupBiometricState(isBiometricSetupDone = isDone) { event ->
            scope.launch {
                // Any event other than AllowBiometric, which here means UsePin, stores false.
                lockScreenStore.setIsBiometricUnlockAllowed(event == SetupBiometricEvent.AllowBiometric)
                // The flag is set only after the write, so the step never reports done with the
                // choice unsaved. Once true, it stays true.
                isDone = true
            }
        }
    }
}

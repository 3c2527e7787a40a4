package io.element.android.features.lockscreen.impl.device

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager

/**
 * Shows the unlock pattern screen when a pattern is set, until it was entered. The presenter holds
 * its state itself, so [DeviceUnlockGate] and the node's view read the same gate; until the store
 * was read the gate stays shut.
 */
class DeviceUnlockPresenter(private val pinCodeManager: DefaultPinCodeManager) {
    private var hasPinCode by mutableStateOf<Boolean?>(null)
    private var isUnlocked by mutableStateOf(false)

    @Composable
    fun present(): DeviceUnlockState {
        LaunchedEffect(Unit) {
            if (pinCodeManager.isUnlockedForNextSession) isUnlocked = true
            pinCodeManager.isUnlockedForNextSession = false
            if (hasPinCode == null) hasPinCode = pinCodeManager.isPinCodeAvailable()
        }
        return DeviceUnlockState(
            showApplicationPinCode = hasPinCode != false && !isUnlocked,
            eventSink = { event -> if (event == DeviceUnlockEvent.PinUnlocked) isUnlocked = true },
        )
    }
}

package io.element.android.features.lockscreen.impl.device

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager

/** Shows the unlock pattern screen when a pattern is set, until it was entered. */
class DeviceUnlockPresenter(private val pinCodeManager: DefaultPinCodeManager) {
    @Composable
    fun present(): DeviceUnlockState {
        val hasPinCode by produceState(false) { value = pinCodeManager.isPinCodeAvailable() }
        var isUnlocked by remember { mutableStateOf(false) }
        return DeviceUnlockState(
            showApplicationPinCode = hasPinCode && !isUnlocked,
            eventSink = { event -> if (event == DeviceUnlockEvent.PinUnlocked) isUnlocked = true },
        )
    }
}

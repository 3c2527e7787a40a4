package io.element.android.features.lockscreen.impl.device

/** The app's pattern gate: [showApplicationPinCode] while a pattern is set and not yet entered. */
data class DeviceUnlockState(
    @JvmField val showApplicationPinCode: Boolean,
    @JvmField val eventSink: (DeviceUnlockEvent) -> Unit,
)

sealed interface DeviceUnlockEvent {
    data object PinUnlocked : DeviceUnlockEvent
}

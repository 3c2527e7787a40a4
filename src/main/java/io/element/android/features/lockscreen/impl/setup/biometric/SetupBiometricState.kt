package io.element.android.features.lockscreen.impl.setup.biometric

/** The biometric step of the lock screen set-up: [isBiometricSetupDone] once the user chose. */
data class SetupBiometricState(
    @JvmField val isBiometricSetupDone: Boolean,
    @JvmField val eventSink: (SetupBiometricEvent) -> Unit,
)

sealed interface SetupBiometricEvent {
    data object AllowBiometric : SetupBiometricEvent
    data object UsePin : SetupBiometricEvent
}

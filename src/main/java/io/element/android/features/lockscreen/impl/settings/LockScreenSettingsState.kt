/*
 * Snapshot that the settings screen renders. Its flags come from the presenter, and eventSink
 * routes the screen's actions back to it.
 */
package io.element.android.features.lockscreen.impl.settings

data class LockScreenSettingsState(
    @JvmField val showRemovePinOption: Boolean,
    @JvmField val hasDuressPattern: Boolean,
    @JvmField val showToggleBiometric: Boolean,
    @JvmField val isBiometricEnabled: Boolean,
    @JvmField val showRemovePinConfirmation: Boolean,
    @JvmField val eventSink: (LockScreenSettingsEvent) -> Unit,
)

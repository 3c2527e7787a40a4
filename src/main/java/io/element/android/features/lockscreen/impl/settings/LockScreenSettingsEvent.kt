package io.element.android.features.lockscreen.impl.settings

/** What the lock screen settings screen sends; RemoveDuressPattern is `LockScreenSettingsEvent$RemoveDuressPattern`. */
interface LockScreenSettingsEvent {
    data object OnRemovePin : LockScreenSettingsEvent
    data object ConfirmRemovePin : LockScreenSettingsEvent
    data object CancelRemovePin : LockScreenSettingsEvent
    data object ToggleBiometricAllowed : LockScreenSettingsEvent
}

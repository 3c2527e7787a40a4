package io.element.android.features.lockscreen.impl.device

/** Holds the action to run once the device unlock step succeeded, until that happens. */
class DeviceUnlockCallbackHolder {
    var callback: (() -> Unit)? = null
}

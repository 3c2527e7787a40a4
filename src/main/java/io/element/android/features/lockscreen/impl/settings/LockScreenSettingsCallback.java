package io.element.android.features.lockscreen.impl.settings;

import com.bumble.appyx.core.plugin.Plugin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callback plugin the lock screen settings flow hands to the settings screen: the two set-up rows
 * run the flow's actions that open the unlock pattern and the duress pattern set-up.
 */
public final class LockScreenSettingsCallback implements Plugin {
    private final Function0<Unit> setupPin;
    private final Function0<Unit> setupDuress;

    public LockScreenSettingsCallback(Function0<Unit> setupPin, Function0<Unit> setupDuress) {
        this.setupPin = setupPin;
        this.setupDuress = setupDuress;
    }

    public final void navigateToSetupPin() {
        setupPin.invoke();
    }

    public final void navigateToSetupDuress() {
        setupDuress.invoke();
    }
}

package io.element.android.features.lockscreen.impl.setup;

import com.bumble.appyx.core.plugin.Plugin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callback plugin the lock screen set-up flow hands to the biometric step: it runs the flow's
 * action once the step is done.
 */
public final class BiometricSetupCallback implements Plugin {
    private final Function0<Unit> done;

    public BiometricSetupCallback(Function0<Unit> done) {
        this.done = done;
    }

    public final void onBiometricSetupDone() {
        done.invoke();
    }
}

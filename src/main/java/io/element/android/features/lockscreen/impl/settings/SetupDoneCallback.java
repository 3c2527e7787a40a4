package io.element.android.features.lockscreen.impl.settings;

import com.bumble.appyx.core.plugin.Plugin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callback plugin the lock screen settings flow hands to the duress set-up step: onDone runs the
 * flow's action for a finished set-up.
 */
public final class SetupDoneCallback implements Plugin {
    private final Function0<Unit> done;

    public SetupDoneCallback(Function0<Unit> done) {
        this.done = done;
    }

    public final void onDone() {
        done.invoke();
    }
}

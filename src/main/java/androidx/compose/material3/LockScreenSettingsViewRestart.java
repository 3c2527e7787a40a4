/*
 * Reruns the lock-screen settings view when Compose restarts it. The constructor stores the view's
 * arguments as plain objects together with the flags and the id. invoke casts the arguments back
 * and calls LockScreenSettingsView with the composer it is given.
 */
package androidx.compose.material3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsState;
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The project's restart blocks merged under this name (id picks the function they rerun). 5:
 * LockScreenSettingsView with the same arguments.
 */
public final class LockScreenSettingsViewRestart implements Function2<Composer, Integer, Unit> {
    /**
     * The arguments are held as Object and cast only in invoke, so a wrong type shows up as a
     * ClassCastException on restart, not at construction.
     */
    private final Object state;
    private final Object onSetupPinClick;
    private final Object onBackClick;
    private final Object modifier;
    private final Object onSetupDuressClick;
    private final int changed;
    private final int id;

    public LockScreenSettingsViewRestart(Object state, Object onSetupPinClick, Object onBackClick, Object modifier, Object onSetupDuressClick, int changed, int id) {
        this.state = state;
        this.onSetupPinClick = onSetupPinClick;
        this.onBackClick = onBackClick;
        this.modifier = modifier;
        this.onSetupDuressClick = onSetupDuressClick;
        this.changed = changed;
        this.id = id;
    }

    @Override
    public final Unit invoke(Composer composer, Integer force) {
        // Only id 5 has a body. Any other id throws, so callers must build this with 5.
        if (id != 5) {
            throw new IllegalArgumentException("Unknown restart block " + id);
        }
        // OR-ing 1 into changed sets the lowest flag bit, which Compose reads as a forced
        // recomposition. The incoming force argument is never read.
        LockScreenSettingsViewKt.LockScreenSettingsView((LockScreenSettingsState) state, (Function0) onSetupPinClick, (Function0) onBackClick, (Modifier) modifier,
                (Function0) onSetupDuressClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}

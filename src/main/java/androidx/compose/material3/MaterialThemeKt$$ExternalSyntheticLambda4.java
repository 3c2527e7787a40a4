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
public final class MaterialThemeKt$$ExternalSyntheticLambda4 implements Function2<Composer, Integer, Unit> {
    private final Object a;
    private final Object b;
    private final Object c;
    private final Object d;
    private final Object e;
    private final int changed;
    private final int id;

    public MaterialThemeKt$$ExternalSyntheticLambda4(Object a, Object b, Object c, Object d, Object e, int changed, int id) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.changed = changed;
        this.id = id;
    }

    @Override
    public final Unit invoke(Composer composer, Integer force) {
        if (id != 5) {
            throw new IllegalArgumentException("Unknown restart block " + id);
        }
        LockScreenSettingsViewKt.LockScreenSettingsView((LockScreenSettingsState) a, (Function0) b, (Function0) c, (Modifier) d,
                (Function0) e, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}

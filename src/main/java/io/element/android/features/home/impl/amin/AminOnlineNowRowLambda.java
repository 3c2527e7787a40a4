/*
 * Holds a list and a callback so that Compose can redraw AminOnlineNowRow later. It passes them
 * back to that row with the Composer it is given.
 */
package io.element.android.features.home.impl.amin;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable restart lambda that recomposes {@code AminOnlineNowRow} with the captured list and callback.
 */
public final class AminOnlineNowRowLambda implements Function2 {
    public final /* synthetic */ int classId;
    public final /* synthetic */ List list;
    public final /* synthetic */ Function1 function;

    /**
     * The third constructor argument is not stored; only the fourth sets classId.
     */
    public /* synthetic */ AminOnlineNowRowLambda(List list, Function1 function, int i, int i2) {
        this.classId = i2;
        this.list = list;
        this.function = function;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        Unit unit = Unit.INSTANCE;
        Function1 function1 = this.function;
        List list = this.list;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Either value of classId leads to the same AminOnlineNowRow call, so the result does not
        // depend on it. The boxed int from Compose is unboxed and not used; the flags argument is
        // always built from 1.
        switch (i) {
            case 0:
                AminPresenceKt.AminOnlineNowRow(list, function1, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            default:
                AminPresenceKt.AminOnlineNowRow(list, function1, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
        }
    }
}

/*
 * Holds a long value and a flag so that Compose can draw OnGoingCallIcon again with them.
 */
package io.element.android.features.home.impl.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable restart lambda that recomposes {@code OnGoingCallIcon}.
 */
public final class OnGoingCallIconLambda implements Function2 {
    public final /* synthetic */ boolean flag;
    public final /* synthetic */ long value;

    public /* synthetic */ OnGoingCallIconLambda(long j, boolean z, int i) {
        this.value = j;
        this.flag = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The changed mask is built from 1 instead of the int Compose passes in, so the call is
        // flagged as a forced recomposition.
        BannerPaddingKt.OnGoingCallIcon_Iv8Zu3U(this.value, this.flag, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}

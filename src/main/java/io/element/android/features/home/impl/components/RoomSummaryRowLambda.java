/*
 * Captures every argument of RoomSummaryRow, including the room summary, four flags, two
 * callbacks, a modifier and a map, along with the two changed masks. When Compose invokes it, it
 * redraws the row with exactly those values.
 */
package io.element.android.features.home.impl.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import io.element.android.features.home.impl.model.RoomListRoomSummary;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable restart lambda that recomposes {@code RoomSummaryRow} with its captured arguments.
 */
public final class RoomSummaryRowLambda implements Function2 {
    public final /* synthetic */ boolean flag1;
    public final /* synthetic */ RoomListRoomSummary summary;
    public final /* synthetic */ boolean flag2;
    public final /* synthetic */ Function1 onClick;
    public final /* synthetic */ Modifier modifier;
    public final /* synthetic */ boolean flag3;
    public final /* synthetic */ boolean flag4;
    public final /* synthetic */ Map extras;
    public final /* synthetic */ Function1 onAction;
    public final /* synthetic */ int changed;
    public final /* synthetic */ int changed2;

    /**
     * Only the argument order matters when reading this: flag1 to flag4 go back into
     * RoomSummaryRow in the same slots they came from, second, third, sixth and seventh.
     */
    public /* synthetic */ RoomSummaryRowLambda(RoomListRoomSummary roomListRoomSummary, boolean z, boolean z2, Function1 function1, Modifier modifier, boolean z3, boolean z4, Map map, Function1 function12, int i, int i2) {
        this.summary = roomListRoomSummary;
        this.flag1 = z;
        this.flag2 = z2;
        this.onClick = function1;
        this.modifier = modifier;
        this.flag3 = z3;
        this.flag4 = z4;
        this.extras = map;
        this.onAction = function12;
        this.changed = i;
        this.changed2 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Only the first mask gets the low force bit ORed in before it is adjusted. The second
        // mask is passed through as it was stored, and the int Compose supplies is ignored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        BannerPaddingKt.RoomSummaryRow(this.summary, this.flag1, this.flag2, this.onClick, this.modifier, this.flag3, this.flag4, this.extras, this.onAction, composer, updateChangedFlags, this.changed2);
        return Unit.INSTANCE;
    }
}

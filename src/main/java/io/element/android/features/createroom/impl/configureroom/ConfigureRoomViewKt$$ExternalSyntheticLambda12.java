/*
 * Stores a text, a callback and a Modifier so that Compose can rerun a composable with the same
 * arguments when its scope restarts. The class id picked at construction chooses which composable
 * runs. invoke receives the composer and an Integer flag value, then calls RoomAddress.RoomTopic
 * for id 0 or CopyableTextHost.CopyableText for any other id, and returns Unit.
 */
package io.element.android.features.createroom.impl.configureroom;

import androidx.camera.core.CopyableTextHost;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ConfigureRoomViewKt$$ExternalSyntheticLambda12 implements Function2 {
    /**
     * Chooses the branch in invoke: 0 calls RoomTopic, any other value calls CopyableText.
     */
    public final /* synthetic */ int $r8$classId;
    public final String text;
    public final Function1 function;
    public final Modifier modifier;

    /**
     * The fourth argument, i, is not kept; only i2 is stored as the class id.
     */
    public ConfigureRoomViewKt$$ExternalSyntheticLambda12(String text, Function1 function, Modifier modifier, int i, int i2) {
        this.$r8$classId = i2;
        this.text = text;
        this.function = function;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int $r8$classId = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        Modifier modifier = this.modifier;
        Function1 function1 = this.function;
        String text = this.text;
        GapComposer changedFlags = (GapComposer) obj;
        ((Integer) obj2).getClass();
        switch ($r8$classId) {
            case 0:
                // The changed flags come from the constant 385, not from the second argument, so
                // every rerun passes the same flags.
                RoomAddress.RoomTopic(text, function1, modifier, changedFlags, RecomposeScopeImplKt.updateChangedFlags(385));
                break;
            default:
                CopyableTextHost.CopyableText(text, function1, modifier, changedFlags, RecomposeScopeImplKt.updateChangedFlags(385));
                break;
        }
        return unit;
    }
}

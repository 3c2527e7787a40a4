/*
 * Stores a string, a flag and a modifier, along with a classId that picks one of four text
 * composables to redraw when Compose invokes it. CopiableTextAtom takes the modifier before the
 * flag, while the other three take the flag first. invoke reorders the arguments for each case.
 */
package io.element.android.features.home.impl.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import io.element.android.libraries.designsystem.atomic.atoms.CopiableTextAtomKt;

import io.element.android.features.roomaliasresolver.impl.RoomAliasResolverViewKt;
import io.element.android.libraries.matrix.ui.components.UserRowKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable restart lambda shared by several text rows; {@code classId} selects which composable is recomposed.
 */
public final class RoomSummaryRowTextLambda implements Function2 {
    public final /* synthetic */ int classId;
    public final /* synthetic */ Modifier modifier;
    public final /* synthetic */ boolean flag;
    public final /* synthetic */ String text;

    /**
     * This constructor always sets classId 2, so a lambda built this way always redraws
     * CopiableTextAtom. The int argument is not stored.
     */
    public /* synthetic */ RoomSummaryRowTextLambda(String str, Modifier modifier, boolean z, int i) {
        this.classId = 2;
        this.text = str;
        this.modifier = modifier;
        this.flag = z;
    }

    /**
     * classId comes from the last argument. Values 0, 1 and 2 select specific composables, and any
     * other value falls through to NameAndIndicatorRow.
     */
    public /* synthetic */ RoomSummaryRowTextLambda(String str, boolean z, Modifier modifier, int i, int i2) {
        this.classId = i2;
        this.text = str;
        this.flag = z;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        Unit unit = Unit.INSTANCE;
        Modifier modifier = this.modifier;
        boolean z = this.flag;
        String str = this.text;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Each case passes a changed mask built from 1, which forces recomposition, and a trailing
        // 0 as the last argument.
        switch (i) {
            case 0:
                BannerPaddingKt.InviteNameAndIndicatorRow(str, z, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
                return unit;
            case 1:
                RoomAliasResolverViewKt.RoomAliasResolverContent_LFvVkh8(str, z, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
                return unit;
            case 2:
                // The modifier and flag are swapped here compared with the other cases, to match
                // this composable's parameter order.
                CopiableTextAtomKt.CopiableTextAtom(str, modifier, z, composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
                return unit;
            default:
                UserRowKt.NameAndIndicatorRow(str, z, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
                return unit;
        }
    }
}

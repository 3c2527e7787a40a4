/*
 * Replays one of two composables with a captured list, modifier and two ints:
 * SpaceMembersWithAvatar for classId 0 and NumberedListOrganism for classId 1. The two
 * constructors differ only in parameter order and the classId they set. That order is what selects
 * the overload, and it also decides what the two int fields mean, since the branches use them in
 * swapped roles.
 */
package io.element.android.libraries.matrix.ui.components;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import io.element.android.libraries.designsystem.atomic.organisms.NumberedListOrganismKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableList;

public final class SpaceMembersViewLambda implements Function2 {
    // Selects which of the merged lambda bodies this instance runs.
    public final int classId;
    public final ImmutableList list;
    /**
     * In branch 0, previewMembersCount is the first composable argument and rightPadding feeds the
     * changed flags. In branch 1, previewMembersCount feeds the flags and rightPadding is the
     * trailing int argument.
     */
    public final int previewMembersCount;
    public final int rightPadding;
    public final Modifier modifier;

    public SpaceMembersViewLambda(ImmutableList list, Modifier modifier, int previewMembersCount, int rightPadding) {
        this.classId = 1;
        this.list = list;
        this.modifier = modifier;
        this.previewMembersCount = previewMembersCount;
        this.rightPadding = rightPadding;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        int i = this.classId;
        Unit unit = Unit.INSTANCE;
        int rightPadding = this.rightPadding;
        int previewMembersCount = this.previewMembersCount;
        ImmutableList immutableList = this.list;
        Modifier modifier = this.modifier;
        GapComposer composer = (GapComposer) composerObject;
        ((Integer) changedObject).getClass();
        switch (i) {
            case 0:
                // The flags are rightPadding with the low bit set, for example 8 becomes 9.
                UserRowKt.SpaceMembersWithAvatar(previewMembersCount, immutableList, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(rightPadding | 1));
                return unit;
            default:
                // The flags here are previewMembersCount | 1, for example 4 becomes 5;
                // rightPadding is passed last unchanged.
                NumberedListOrganismKt.NumberedListOrganism(immutableList, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(previewMembersCount | 1), rightPadding);
                return unit;
        }
    }

    /**
     * It takes (list, int, Modifier, int), while the classId 1 constructor takes (list, Modifier,
     * int, int), and Java picks between them by that order.
     */
    public SpaceMembersViewLambda(ImmutableList list, int previewMembersCount, Modifier modifier, int rightPadding) {
        this.classId = 0;
        this.list = list;
        this.previewMembersCount = previewMembersCount;
        this.modifier = modifier;
        this.rightPadding = rightPadding;
    }
}

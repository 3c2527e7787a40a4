/*
 * Restart functions for three composables: SpaceRoomItemView (classId 0), SwitchListItem (classId
 * 1) and DropdownTrailingContent (classId 2). Each constructor spreads its arguments over shared
 * untyped slots plus two boolean fields, and invoke casts the slots back for the matching call.
 * The stored flags field plays different roles by branch: it is a trailing argument for classIds 0
 * and 1, and it becomes the changed flags with the low bit set for classId 2.
 */
package io.element.android.libraries.matrix.ui.components;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import io.element.android.libraries.designsystem.components.list.ListItemContent;
import io.element.android.libraries.designsystem.components.list.SwitchListItemKt;
import io.element.android.libraries.designsystem.components.preferences.DropdownOption;
import io.element.android.libraries.designsystem.components.preferences.PreferenceRowKt;
import io.element.android.libraries.designsystem.theme.components.ListItemStyle;
import io.element.android.libraries.matrix.api.spaces.SpaceRoom;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableList;

public final class SpaceRoomItemViewLambda implements Function2 {
    // Selects which of the merged lambda bodies this instance runs.
    public final int classId;
    /**
     * Holds SpaceRoom for classId 0, the first text for 1 and DropdownOption for 2.
     */
    public final Object firstArg;
    /**
     * Holds a Function0 for classId 0, a Function1 for 1 and the option list for 2.
     */
    public final Object secondArg;
    public final boolean firstFlag;
    /**
     * thirdArg, fourthArg and fifthArg hold the second and third callbacks for classId 0, the
     * text, content and style for 1, and the two Function1 callbacks plus the ImageVector for 2.
     */
    public final Object thirdArg;
    public final Object fourthArg;
    public final boolean secondFlag;
    public final Modifier modifier;
    public final Object fifthArg;
    /**
     * Passed unchanged as the last argument for classIds 0 and 1; for classId 2 it is ORed with 1
     * into the changed flags.
     */
    public final int flags;

    /**
     * The changed parameter is dropped, because branch 0 uses a fixed constant for its flags; only
     * flags is kept.
     */
    public SpaceRoomItemViewLambda(SpaceRoom spaceRoom, boolean firstFlag, boolean secondFlag, Function0 firstFunction, Function0 secondFunction, Modifier modifier, Function2 thirdFunction, Function2 fourthFunction, int changed, int flags) {
        this.classId = 0;
        this.firstArg = spaceRoom;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.secondArg = firstFunction;
        this.thirdArg = secondFunction;
        this.modifier = modifier;
        this.fourthArg = thirdFunction;
        this.fifthArg = fourthFunction;
        this.flags = flags;
    }

    /**
     * This constructor has no separate changed parameter; flags does that job and becomes flags |
     * 1 in invoke.
     */
    public SpaceRoomItemViewLambda(DropdownOption dropdownOption, ImmutableList list, boolean firstFlag, Function1 firstFunction, Function1 secondFunction, boolean secondFlag, Modifier modifier, ImageVector imageVector, int flags) {
        this.classId = 2;
        this.firstArg = dropdownOption;
        this.secondArg = list;
        this.firstFlag = firstFlag;
        this.thirdArg = firstFunction;
        this.fourthArg = secondFunction;
        this.secondFlag = secondFlag;
        this.modifier = modifier;
        this.fifthArg = imageVector;
        this.flags = flags;
    }

    /**
     * As with classId 0, changed is not stored; invoke passes a constant 1 for the flags and flags
     * as the trailing argument.
     */
    public SpaceRoomItemViewLambda(String firstText, boolean firstFlag, Function1 function, Modifier modifier, String secondText, ListItemContent listItemContent, boolean secondFlag, ListItemStyle listItemStyle, int changed, int flags) {
        this.classId = 1;
        this.firstArg = firstText;
        this.firstFlag = firstFlag;
        this.secondArg = function;
        this.modifier = modifier;
        this.thirdArg = secondText;
        this.fourthArg = listItemContent;
        this.secondFlag = secondFlag;
        this.fifthArg = listItemStyle;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        int i = this.classId;
        Unit unit = Unit.INSTANCE;
        // Only classIds 0, 1 and 2 are ever set, so default serves classId 2.
        switch (i) {
            case 0: {
                SpaceRoom spaceRoom = (SpaceRoom) this.firstArg;
                Function0 firstFunction = (Function0) this.secondArg;
                Function0 secondFunction = (Function0) this.thirdArg;
                Function2 thirdFunction = (Function2) this.fourthArg;
                Function2 fourthFunction = (Function2) this.fifthArg;
                GapComposer composer = (GapComposer) composerObject;
                ((Integer) changedObject).getClass();
                // The flags come from a fixed constant, not from the caller's value, and
                // this.flags is passed after them.
                UserRowKt.SpaceRoomItemView(spaceRoom, this.firstFlag, this.secondFlag, firstFunction, secondFunction, this.modifier, thirdFunction, fourthFunction, composer, RecomposeScopeImplKt.updateChangedFlags(24577), this.flags);
                return unit;
            }
            case 1: {
                String firstText = (String) this.firstArg;
                Function1 function = (Function1) this.secondArg;
                String secondText = (String) this.thirdArg;
                ListItemContent listItemContent = (ListItemContent) this.fourthArg;
                ListItemStyle listItemStyle = (ListItemStyle) this.fifthArg;
                GapComposer composer = (GapComposer) composerObject;
                ((Integer) changedObject).getClass();
                // Only the lowest flag bit is set here; this.flags is passed separately as the
                // final argument.
                SwitchListItemKt.SwitchListItem(firstText, this.firstFlag, function, this.modifier, secondText, listItemContent, this.secondFlag, listItemStyle, composer, RecomposeScopeImplKt.updateChangedFlags(1), this.flags);
                return unit;
            }
            default: {
                GapComposer composer = (GapComposer) composerObject;
                ((Integer) changedObject).getClass();
                // The flags are this.flags with the low bit set, for example 4 becomes 5; no
                // trailing int follows.
                PreferenceRowKt.DropdownTrailingContent((DropdownOption) this.firstArg, (ImmutableList) this.secondArg, this.firstFlag, (Function1) this.thirdArg, (Function1) this.fourthArg, this.secondFlag, this.modifier, (ImageVector) this.fifthArg, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return unit;
            }
        }
    }
}

/*
 * Restart functions for three composables: SpaceRoomItemScaffold (classId 0),
 * CheckableSpaceListItem (classId 1) and AccountSwitchSection (classId 2). Each constructor stores
 * its arguments in shared slots in its own arrangement. invoke casts the slots back for the
 * matching call and passes the stored flags with the low bit set through updateChangedFlags. A
 * slot reassigned in one constructor must be read the same way in its branch, or the cast fails at
 * recomposition.
 */
package io.element.android.libraries.matrix.ui.components;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import io.element.android.features.securityandprivacy.impl.manageauthorizedspaces.ManageAuthorizedSpacesViewKt;
import io.element.android.libraries.designsystem.components.avatar.AvatarData;
import io.element.android.libraries.matrix.ui.components.switchaccount.AccountSwitchSectionKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.collections.immutable.ImmutableList;

public final class SpaceRoomItemScaffoldLambda implements Function2 {
    // Selects which of the merged lambda bodies this instance runs.
    public final int classId;
    /**
     * Holds AvatarData for classIds 0 and 1, and the first Function0 callback for classId 2.
     */
    public final Object firstArg;
    /**
     * Holds the list for classIds 0 and 2, and the first text for classId 1.
     */
    public final Object secondArg;
    /**
     * Holds the Function2 content for classId 0, the second text for classId 1 and a Function1
     * callback for classId 2.
     */
    public final Object thirdArg;
    public final boolean firstFlag;
    /**
     * The branches cast this to Function3 for classId 0, Function1 for 1 and Function0 for 2.
     */
    public final Function function;
    public final boolean secondFlag;
    public final Modifier modifier;
    /**
     * The caller's changed value; each branch ORs in 1 before calling updateChangedFlags, so 0
     * becomes 1 and 6 becomes 7.
     */
    public final int flags;

    public SpaceRoomItemScaffoldLambda(AvatarData avatarData, boolean firstFlag, ImmutableList list, boolean secondFlag, Modifier modifier, Function2 content, ComposableLambdaImpl composableLambdaImpl, int flags) {
        this.classId = 0;
        this.firstArg = avatarData;
        this.firstFlag = firstFlag;
        this.secondArg = list;
        this.secondFlag = secondFlag;
        this.modifier = modifier;
        this.thirdArg = content;
        this.function = composableLambdaImpl;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        int i = this.classId;
        Unit unit = Unit.INSTANCE;
        // Read once before the switch because all three branches build their flags from it.
        int changed = this.flags;
        switch (i) {
            case 0:
                ((Integer) changedObject).getClass();
                UserRowKt.SpaceRoomItemScaffold((AvatarData) this.firstArg, this.firstFlag, (ImmutableList) this.secondArg, this.secondFlag, this.modifier, (Function2) this.thirdArg, (Function3) this.function, (GapComposer) composerObject, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 1:
                ((Integer) changedObject).getClass();
                // Arguments are taken out of slot order here: secondArg and thirdArg are the two
                // texts and firstArg is the avatar, as the classId 1 constructor stored them.
                ManageAuthorizedSpacesViewKt.CheckableSpaceListItem((String) this.secondArg, (String) this.thirdArg, (AvatarData) this.firstArg, this.firstFlag, (Function1) this.function, this.modifier, this.secondFlag, (GapComposer) composerObject, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            default:
                ((Integer) changedObject).getClass();
                // The default branch serves classId 2. firstArg and function are both Function0
                // here, in the order firstFunction and then thirdFunction.
                AccountSwitchSectionKt.AccountSwitchSection((ImmutableList) this.secondArg, this.firstFlag, this.secondFlag, (Function0) this.firstArg, (Function1) this.thirdArg, (Function0) this.function, this.modifier, (GapComposer) composerObject, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
        }
    }

    /**
     * firstText and secondText go to secondArg and thirdArg, so that firstArg stays the AvatarData
     * slot it is in classId 0.
     */
    public SpaceRoomItemScaffoldLambda(String firstText, String secondText, AvatarData avatarData, boolean firstFlag, Function1 function, Modifier modifier, boolean secondFlag, int flags) {
        this.classId = 1;
        this.secondArg = firstText;
        this.thirdArg = secondText;
        this.firstArg = avatarData;
        this.firstFlag = firstFlag;
        this.function = function;
        this.modifier = modifier;
        this.secondFlag = secondFlag;
        this.flags = flags;
    }

    /**
     * The list sits in secondArg, as in classId 0, while the three callbacks fill firstArg,
     * thirdArg and function.
     */
    public SpaceRoomItemScaffoldLambda(ImmutableList list, boolean firstFlag, boolean secondFlag, Function0 firstFunction, Function1 secondFunction, Function0 thirdFunction, Modifier modifier, int flags) {
        this.classId = 2;
        this.secondArg = list;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstArg = firstFunction;
        this.thirdArg = secondFunction;
        this.function = thirdFunction;
        this.modifier = modifier;
        this.flags = flags;
    }
}

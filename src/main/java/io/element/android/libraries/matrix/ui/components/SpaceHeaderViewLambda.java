/*
 * Restart functions for three composables: SpaceHeaderView (classId 0), AsyncActionView (classId
 * 1) and TextFieldListItem (classId 2). Each constructor fixes classId and spreads its arguments
 * over shared untyped slots, and invoke casts those slots back to the types that constructor
 * stored before it calls the composable with the composer it receives. Slot use differs per
 * constructor, so any change to a constructor's assignments must be matched in its switch branch,
 * or the casts will throw ClassCastException.
 */
package io.element.android.libraries.matrix.ui.components;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.input.TextFieldValue;

import io.element.android.libraries.architecture.AsyncAction;
import io.element.android.libraries.designsystem.components.async.AsyncFailureKt;
import io.element.android.libraries.designsystem.components.avatar.AvatarData;
import io.element.android.libraries.designsystem.components.list.TextFieldListItemKt;
import io.element.android.libraries.matrix.api.spaces.SpaceRoomVisibility;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.collections.immutable.ImmutableList;

public final class SpaceHeaderViewLambda implements Function2 {
    // Selects which of the merged lambda bodies this instance runs.
    public final int classId;
    /**
     * Holds AvatarData for classId 0, AsyncAction for 1 and TextFieldValue for 2. The other
     * untyped slots likewise change type with classId.
     */
    public final Object firstArg;
    public final Function1 callback;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;
    public final Object sixthArg;
    public final Object seventhArg;
    /**
     * For classIds 0 and 2, firstInt and secondInt go to the composable as plain arguments. For
     * classId 1, firstInt is merged into the changed flags and secondInt is passed as the last
     * argument.
     */
    public final int firstInt;
    public final int secondInt;

    /**
     * The changed parameter is not stored, because branch 0 passes a fixed flag constant to
     * updateChangedFlags instead of the caller's value.
     */
    public SpaceHeaderViewLambda(AvatarData avatarData, String firstText, String secondText, String thirdText, SpaceRoomVisibility spaceRoomVisibility, ImmutableList list, int firstInt, Modifier modifier, int secondInt, Function1 callback, int changed) {
        this.classId = 0;
        this.firstArg = avatarData;
        this.secondArg = firstText;
        this.thirdArg = secondText;
        this.fourthArg = thirdText;
        this.fifthArg = spaceRoomVisibility;
        this.sixthArg = list;
        this.firstInt = firstInt;
        this.seventhArg = modifier;
        this.secondInt = secondInt;
        this.callback = callback;
    }

    /**
     * Unlike the parameter order, firstText goes to secondArg and textFieldValue to firstArg;
     * branch 2 reads them back the same crossed way.
     */
    public SpaceHeaderViewLambda(String firstText, TextFieldValue textFieldValue, Function1 callback, Modifier modifier, String secondText, int firstInt, int secondInt, String thirdText, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, int changed) {
        this.classId = 2;
        this.secondArg = firstText;
        this.firstArg = textFieldValue;
        this.callback = callback;
        this.seventhArg = modifier;
        this.thirdArg = secondText;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.fourthArg = thirdText;
        this.fifthArg = keyboardOptions;
        this.sixthArg = keyboardActions;
    }

    /**
     * firstInt supplies the caller's flags, which branch 1 ORs with 1, and secondInt is passed
     * through unchanged as the final argument of AsyncActionView.
     */
    public SpaceHeaderViewLambda(AsyncAction asyncAction, Function1 callback, Function0 firstFunction, Function3 secondFunction, Function2 thirdFunction, Function3 fourthFunction, Function3 fifthFunction, Function0 sixthFunction, int firstInt, int secondInt) {
        this.classId = 1;
        this.firstArg = asyncAction;
        this.callback = callback;
        this.secondArg = firstFunction;
        this.thirdArg = secondFunction;
        this.fourthArg = thirdFunction;
        this.fifthArg = fourthFunction;
        this.sixthArg = fifthFunction;
        this.seventhArg = sixthFunction;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        int i = this.classId;
        Unit unit = Unit.INSTANCE;
        // Only classIds 0, 1 and 2 are ever set, so the default branch serves classId 2.
        switch (i) {
            case 0: {
                AvatarData avatarData = (AvatarData) this.firstArg;
                String firstText = (String) this.secondArg;
                String secondText = (String) this.thirdArg;
                String thirdText = (String) this.fourthArg;
                SpaceRoomVisibility spaceRoomVisibility = (SpaceRoomVisibility) this.fifthArg;
                ImmutableList immutableList = (ImmutableList) this.sixthArg;
                Modifier modifier = (Modifier) this.seventhArg;
                GapComposer composer = (GapComposer) composerObject;
                ((Integer) changedObject).getClass();
                UserRowKt.SpaceHeaderView_89LsAbA(avatarData, firstText, secondText, thirdText, spaceRoomVisibility, immutableList, this.firstInt, modifier, this.secondInt, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(100663297));
                return unit;
            }
            case 1: {
                AsyncAction asyncAction = (AsyncAction) this.firstArg;
                Function0 firstFunction = (Function0) this.secondArg;
                Function3 secondFunction = (Function3) this.thirdArg;
                Function2 thirdFunction = (Function2) this.fourthArg;
                Function3 fourthFunction = (Function3) this.fifthArg;
                Function3 fifthFunction = (Function3) this.sixthArg;
                Function0 sixthFunction = (Function0) this.seventhArg;
                GapComposer composer = (GapComposer) composerObject;
                ((Integer) changedObject).getClass();
                // ORing in 1 sets the lowest flag bit: firstInt = 6 gives 7, and firstInt = 7
                // stays 7.
                AsyncFailureKt.AsyncActionView(asyncAction, this.callback, firstFunction, secondFunction, thirdFunction, fourthFunction, fifthFunction, sixthFunction, composer, RecomposeScopeImplKt.updateChangedFlags(1 | this.firstInt), this.secondInt);
                return unit;
            }
            default: {
                String firstText = (String) this.secondArg;
                TextFieldValue textFieldValue = (TextFieldValue) this.firstArg;
                Modifier modifier = (Modifier) this.seventhArg;
                String secondText = (String) this.thirdArg;
                String thirdText = (String) this.fourthArg;
                KeyboardOptions keyboardOptions = (KeyboardOptions) this.fifthArg;
                KeyboardActions keyboardActions = (KeyboardActions) this.sixthArg;
                GapComposer composer = (GapComposer) composerObject;
                ((Integer) changedObject).getClass();
                // Unlike branch 1, no stored int goes into the flags here; firstInt and secondInt
                // are plain arguments and the flags are the constant 1.
                TextFieldListItemKt.TextFieldListItem(firstText, textFieldValue, this.callback, modifier, secondText, this.firstInt, this.secondInt, thirdText, keyboardOptions, keyboardActions, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
        }
    }
}

/*
 * Holds the composable body that draws a space-style avatar for one AvatarData. The same code
 * serves two slot shapes: classId 0 expects a ColumnScopeInstance receiver, and every other
 * classId expects a Boolean receiver. In both shapes the composer first decides from the changed
 * bits whether to draw; when it declines, the group is skipped and the previous output stays.
 */
package io.element.android.libraries.matrix.ui.components;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.GapComposer;

import io.element.android.libraries.designsystem.components.avatar.AvatarData;
import io.element.android.libraries.designsystem.components.avatar.AvatarKt;
import io.element.android.libraries.designsystem.components.avatar.AvatarType;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class SpaceAvatarContent implements Function3 {
    // Selects which of the merged lambda bodies this instance runs.
    public final int classId;
    public final AvatarData avatarData;

    public SpaceAvatarContent(AvatarData avatarData, int classId) {
        this.classId = classId;
        this.avatarData = avatarData;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object receiver, Object composerObject, Object changedObject) {
        Unit unit = Unit.INSTANCE;
        switch (this.classId) {
            case 0: {
                ColumnScopeInstance columnScopeInstance = (ColumnScopeInstance) receiver;
                GapComposer composer = (GapComposer) composerObject;
                int intValue = ((Integer) changedObject).intValue();
                // The receiver is only null-checked; the avatar does not depend on the column
                // scope.
                columnScopeInstance.getClass();
                // The composer gets whether (changed & 17) != 16 and changed & 1. For example,
                // changed = 16 gives (false, 0) and 17 gives (true, 1). When this returns false,
                // the avatar is not drawn and the group is skipped instead.
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    // Only avatarData varies between instances; the space avatar type, the nulls,
                    // false and the trailing ints are fixed.
                    AvatarKt.Avatar_zX9VqPk(this.avatarData, new AvatarType.Space(false), null, null, null, false, composer, 0, 60);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                ((Boolean) receiver).getClass();
                GapComposer composer = (GapComposer) composerObject;
                int intValue = ((Integer) changedObject).intValue();
                // This is the same test as in branch 0 with the branches swapped: changed = 16
                // skips the group, while changed = 17 draws the avatar.
                if (!composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    AvatarKt.Avatar_zX9VqPk(this.avatarData, new AvatarType.Space(false), null, null, null, false, composer, 0, 60);
                }
                return unit;
            }
        }
    }
}

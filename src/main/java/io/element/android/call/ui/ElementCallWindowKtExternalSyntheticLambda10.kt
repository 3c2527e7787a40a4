@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

/*
 * Captures the arguments of one of six composable calls and replays that call when invoked with a
 * composer. Each constructor writes its values into the shared f$ slots and records which call
 * they belong to in $r8$classId; invoke switches on that id and casts each slot back to the type
 * that call expects. Because a slot means something different for each id, a constructor's slot
 * order and the matching branch's casts must stay in step, or invoke fails with a
 * ClassCastException.
 */
package io.element.android.call.ui

import io.element.android.call.ui.CallUiLowered.CallScreenWindow
import kotlin.Any as ContextMenuColors
import kotlin.Any
import androidx.compose.material3.TooltipState as TooltipStateImpl
import androidx.compose.runtime.Composer as GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda as ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.PopupPositionProvider
import io.element.android.call.api.ElementCallSnapshot
import io.element.android.call.impl.DefaultElementCallController
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.components.avatar.AvatarType
import kotlinx.coroutines.CoroutineScope

class `ElementCallWindowKt$$ExternalSyntheticLambda10` : (Any?, Any?) -> Any? {
    /**
     * Selects the branch in invoke: 0 through 4 each have their own branch, and any other value,
     * including the 5 set for space avatars, takes the last branch.
     */
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$4`: Any?
    @JvmField val `f$3`: Boolean
    @JvmField val `f$5`: Any?
    @JvmField val `f$6`: Int

    /**
     * Stores a space avatar call under id 5; the Dp goes into f$4 and the flag into f$3, which is
     * where the last branch of invoke reads them.
     */
    constructor(avatarData: AvatarData, space: AvatarType.Space, modifier: Modifier, dp: Dp, flag: Boolean, text: String, changed: Int) {
        this.`$r8$classId` = 5
        this.`f$0` = avatarData
        this.`f$1` = space
        this.`f$2` = modifier
        this.`f$4` = dp
        this.`f$3` = flag
        this.`f$5` = text
        this.`f$6` = changed
    }

    /**
     * Stores an initial-or-image avatar call under id 3, with the Dp in f$1, the shape in f$2, the
     * text in f$4 and the modifier in f$5, matching branch 3.
     */
    constructor(avatarData: AvatarData, flag: Boolean, dp: Dp, shape: Shape, text: String, modifier: Modifier, changed: Int) {
        this.`$r8$classId` = 3
        this.`f$0` = avatarData
        this.`f$3` = flag
        this.`f$1` = dp
        this.`f$2` = shape
        this.`f$4` = text
        this.`f$5` = modifier
        this.`f$6` = changed
    }

    /**
     * Ids 0, 2 and 4 have no dedicated constructor and can only be stored through this one, which
     * fills f$0 to f$5 in plain argument order.
     */
    constructor(first: Any?, second: Any?, third: Any?, flag: Boolean, fourth: Any?, fifth: Any?, changed: Int, classId: Int) {
        this.`$r8$classId` = classId
        this.`f$0` = first
        this.`f$1` = second
        this.`f$2` = third
        this.`f$3` = flag
        this.`f$4` = fourth
        this.`f$5` = fifth
        this.`f$6` = changed
    }

    /**
     * Stores a context menu item under id 1; the Function3 goes into f$5 and the Function0 into
     * f$4, the reverse of their parameter order, and branch 1 reads them the same way.
     */
    constructor(text: String, flag: Boolean, contextMenuColors: ContextMenuColors, modifier: Modifier, function3: Function3<*, *, *, *>, function0: Function0<*>, changed: Int) {
        this.`$r8$classId` = 1
        this.`f$0` = text
        this.`f$3` = flag
        this.`f$1` = contextMenuColors
        this.`f$2` = modifier
        this.`f$5` = function3
        this.`f$4` = function0
        this.`f$6` = changed
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (this.`$r8$classId`) {
            0 -> {
                val composer = composerArg as GapComposer
                changedArg as Int
                // Forces the lowest bit of the stored mask on before passing it along: a stored 6
                // becomes 7, while a stored 7 stays 7.
                val changed = CallUiLowered.updateChangedFlags(this.`f$6` or 1)
                // The casts to Function0<Unit> check only that the slots hold a Function0, since
                // the type argument is erased.
                CallScreenWindow(this.`f$0` as DefaultElementCallController, this.`f$1` as ElementCallSnapshot, this.`f$2` as CallSpotlightMemory, this.`f$3`, this.`f$4` as Function0<Unit>, this.`f$5` as Function0<Unit>, composer, changed)
                return Unit
            }
            1 -> {
                val composer2 = composerArg as GapComposer
                changedArg as Int
                val changed2 = CallUiLowered.updateChangedFlags(this.`f$6` or 1)
                CallUiLowered.ContextMenuItem(this.`f$0` as String, this.`f$3`, this.`f$1` as ContextMenuColors, this.`f$2` as Modifier, this.`f$5` as Function3<Any?, Any?, Any?, Unit>, this.`f$4` as Function0<Unit>, composer2, changed2)
                return Unit
            }
            2 -> {
                val composer3 = composerArg as GapComposer
                changedArg as Int
                val changed3 = CallUiLowered.updateChangedFlags(this.`f$6` or 1)
                CallUiLowered.Filled.TooltipPopup(this.`f$0` as PopupPositionProvider, this.`f$1` as TooltipStateImpl, this.`f$2` as CoroutineScope, this.`f$3`, this.`f$4` as MutableState<*>, this.`f$5` as ComposableLambdaImpl, composer3, changed3)
                return Unit
            }
            3 -> {
                val composer4 = composerArg as GapComposer
                changedArg as Int
                val changed4 = CallUiLowered.updateChangedFlags(this.`f$6` or 1)
                val avatarData = this.`f$0` as AvatarData
                CallUiLowered.InitialOrImageAvatar_vtUHdqY(avatarData, this.`f$3`, this.`f$1` as Dp, this.`f$2` as Shape, this.`f$4` as String, this.`f$5` as Modifier, composer4, changed4)
                return Unit
            }
            4 -> {
                val composer5 = composerArg as GapComposer
                changedArg as Int
                val changed5 = CallUiLowered.updateChangedFlags(this.`f$6` or 1)
                CallUiLowered.RoomAvatar_zX9VqPk(this.`f$0` as AvatarData, this.`f$1` as AvatarType.Room, this.`f$2` as Modifier, this.`f$3`, this.`f$4` as Dp, this.`f$5` as String, composer5, changed5)
                return Unit
            }
            else -> {
                val composer6 = composerArg as GapComposer
                changedArg as Int
                val changed6 = CallUiLowered.updateChangedFlags(this.`f$6` or 1)
                CallUiLowered.SpaceAvatar_Y3c_0f4(this.`f$0` as AvatarData, this.`f$1` as AvatarType.Space, this.`f$2` as Modifier, this.`f$4` as Dp, this.`f$3`, this.`f$5` as String, composer6, changed6)
                return Unit
            }
        }
    }
}

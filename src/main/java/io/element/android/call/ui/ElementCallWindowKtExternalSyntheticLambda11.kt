/*
 * Captures the arguments of one of seven composable calls and replays the chosen one when invoked
 * with a composer. Constructors write into shared slots and set $r8$classId, which invoke switches
 * on before casting each slot back. f$3 always carries the Boolean, but f$4 is the changed mask
 * for most ids and holds something else for ids 1 and 3, so those two branches build their mask
 * from a fixed 1 instead.
 */
package io.element.android.call.ui

import io.element.android.call.ui.CallUiLowered.UnmountedStageWindow
import androidx.compose.runtime.Composer as GapComposer
import androidx.compose.ui.Modifier
import io.element.android.call.api.ElementCallSnapshot
import io.element.android.call.impl.DefaultElementCallController
import io.element.android.features.home.impl.filters.RoomListFiltersViewKt
import io.element.android.features.home.impl.roomlist.RoomListContextMenuKt
import io.element.android.features.home.impl.roomlist.RoomListState
import io.element.android.features.space.impl.root.SpaceViewKt
import io.element.android.libraries.designsystem.components.BadgeKt
import io.element.android.libraries.matrix.ui.messages.reply.InReplyToDetails
import io.element.android.libraries.textcomposer.TextComposerKt
import kotlinx.collections.immutable.ImmutableList
import okhttp3.internal.AvatarClusterBridge

class `ElementCallWindowKt$$ExternalSyntheticLambda11` : (Any?, Any?) -> Any? {
    /**
     * Values 0 to 5 have their own branches; any other value, 6 included, replays ReplyToModeView.
     */
    @JvmField val `$r8$classId`: Int
    /**
     * Holds the changed mask for ids 0, 2, 4 and above, the count for id 3 and the defaults value
     * for id 1.
     */
    @JvmField val `f$4`: Int
    @JvmField val `f$3`: Boolean
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?

    constructor(count: Int, changed: Int, modifier: Modifier, function0: Function0<*>, function02: Function0<*>, flag: Boolean) {
        this.`$r8$classId` = 3
        this.`f$4` = count
        this.`f$3` = flag
        this.`f$0` = function0
        this.`f$1` = function02
        this.`f$2` = modifier
    }

    /**
     * General form taking the id plus a leading Int that goes into f$4, with the flag in f$3 and
     * the three objects in f$0 to f$2.
     */
    constructor(value: Int, classId: Int, first: Any?, second: Any?, third: Any?, flag: Boolean) {
        this.`$r8$classId` = classId
        this.`f$0` = first
        this.`f$1` = second
        this.`f$3` = flag
        this.`f$2` = third
        this.`f$4` = value
    }

    constructor(defaultElementCallController: DefaultElementCallController, elementCallSnapshot: ElementCallSnapshot, callSpotlightMemory: CallSpotlightMemory, flag: Boolean, changed: Int) {
        this.`$r8$classId` = 0
        this.`f$0` = defaultElementCallController
        this.`f$1` = elementCallSnapshot
        this.`f$2` = callSpotlightMemory
        this.`f$3` = flag
        this.`f$4` = changed
    }

    /**
     * Differs from the general form above only in argument order: the Function goes into f$1 and
     * the trailing object into f$2.
     */
    constructor(first: Any?, flag: Boolean, function: Function<*>, second: Any?, changed: Int, classId: Int) {
        this.`$r8$classId` = classId
        this.`f$0` = first
        this.`f$3` = flag
        this.`f$1` = function
        this.`f$2` = second
        this.`f$4` = changed
    }

    /**
     * Stores AminChip under id 1; f$4 receives the defaults value and the changed argument is not
     * kept.
     */
    constructor(text: String, flag: Boolean, function0: Function0<*>, modifier: Modifier, changed: Int, defaults: Int) {
        this.`$r8$classId` = 1
        this.`f$0` = text
        this.`f$3` = flag
        this.`f$1` = function0
        this.`f$2` = modifier
        this.`f$4` = defaults
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (this.`$r8$classId`) {
            0 -> {
                val composer = composerArg as GapComposer
                changedArg as Int
                val changed = CallUiLowered.updateChangedFlags(this.`f$4` or 1)
                UnmountedStageWindow(this.`f$0` as DefaultElementCallController, this.`f$1` as ElementCallSnapshot, this.`f$2` as CallSpotlightMemory, this.`f$3`, composer, changed)
                return Unit
            }
            1 -> {
                val composer2 = composerArg as GapComposer
                changedArg as Int
                // Since f$4 holds defaults here, the mask comes from 1 alone, and f$4 is passed as
                // AminChip's final argument.
                val changed2 = CallUiLowered.updateChangedFlags(1)
                RoomListFiltersViewKt.AminChip(this.`f$0` as String, this.`f$3`, this.`f$1` as Function0<Unit>, this.`f$2` as Modifier, composer2, changed2, this.`f$4`)
                return Unit
            }
            2 -> {
                val composer3 = composerArg as GapComposer
                changedArg as Int
                val changed3 = CallUiLowered.updateChangedFlags(this.`f$4` or 1)
                // Both callbacks are cast to Function1 of Any?, so only the interface is checked,
                // not the parameter type.
                RoomListContextMenuKt.RoomListDeclineInviteMenu(this.`f$0` as RoomListState.DeclineInviteMenu.Shown, this.`f$3`, this.`f$1` as Function1<Any?, Unit>, this.`f$2` as Function1<Any?, Unit>, composer3, changed3)
                return Unit
            }
            3 -> {
                val composer4 = composerArg as GapComposer
                changedArg as Int
                val changed4 = CallUiLowered.updateChangedFlags(1)
                // The count from f$4 goes first, and the mask again comes from 1 because f$4 is
                // not a mask for this id.
                SpaceViewKt.ManageModeTopBar(this.`f$4`, this.`f$3`, this.`f$0` as Function0<Unit>, this.`f$1` as Function0<Unit>, this.`f$2` as Modifier, composer4, changed4)
                return Unit
            }
            4 -> {
                val composer5 = composerArg as GapComposer
                changedArg as Int
                val changed5 = CallUiLowered.updateChangedFlags(this.`f$4` or 1)
                BadgeKt.InformativeAnnouncement(this.`f$0` as String, this.`f$1` as String, this.`f$3`, this.`f$2` as Modifier, composer5, changed5)
                return Unit
            }
            5 -> {
                val composer6 = composerArg as GapComposer
                changedArg as Int
                val changed6 = CallUiLowered.updateChangedFlags(this.`f$4` or 1)
                // Unlike most ids, the Modifier sits in f$1 and the String in f$2.
                AvatarClusterBridge.AvatarCluster(this.`f$0` as ImmutableList<*>, this.`f$1` as Modifier, this.`f$3`, this.`f$2` as String, composer6, changed6)
                return Unit
            }
            else -> {
                val composer7 = composerArg as GapComposer
                changedArg as Int
                // A stored mask of 0 is passed on as 1, and a stored 3 stays 3, since only the
                // lowest bit is forced on.
                val changed7 = CallUiLowered.updateChangedFlags(this.`f$4` or 1)
                TextComposerKt.ReplyToModeView(this.`f$0` as InReplyToDetails, this.`f$3`, this.`f$1` as Function0<Unit>, this.`f$2` as Modifier, composer7, changed7)
                return Unit
            }
        }
    }
}

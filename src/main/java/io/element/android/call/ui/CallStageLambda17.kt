/*
 * Re-invokes one of twelve composables that take a callback and a Modifier, chosen by a fixed
 * classId. CallStageLambda17 implements the (Composer, Int) -> Unit function type. It keeps the
 * callback and Modifier given at construction. Each call to invoke passes them, with the supplied
 * composer and freshly derived flags, to the branch selected by classId.
 */
package io.element.android.call.ui

import androidx.compose.runtime.Composer as GapComposer
import io.element.android.call.ui.CallStageLowered as Updater
import androidx.compose.ui.Modifier
import io.element.android.call.ui.CallStageLowered.ReplySwipeIndicator
import io.element.android.call.ui.CallStageLowered.EmptyStatusRow
import io.element.android.call.ui.CallStageLowered.RoomDetailsSecurityAndPrivacyItem as roomDetailsSecurityAndPrivacyItem
import io.element.android.call.ui.CallStageLowered.RoomDirectoryTopBar
import io.element.android.call.ui.CallStageLowered.LeaveSpaceItem
import io.element.android.call.ui.CallStageLowered.SpaceSettingsTopBar
import io.element.android.call.ui.CallStageLowered.RolesAndPermissionsItem
import io.element.android.call.ui.CallStageLowered.SpaceSettingsSecurityAndPrivacyItem as spaceSettingsSecurityAndPrivacyItem
import io.element.android.call.ui.CallStageLowered.MediaViewerLoadingPage
import io.element.android.call.ui.CallStageLowered.MediaViewerErrorPage
import io.element.android.call.ui.CallStageLowered.CaptionWarningBottomSheet
import io.element.android.call.ui.CallStageLowered.SwitchCameraButton

// Shared recomposition lambda; classId selects which composable is re-invoked.
class CallStageLambda17(private val function0: () -> Unit, private val modifier: Modifier, @Suppress("UNUSED_PARAMETER") ignored: Int, private val classId: Int) : Function2<GapComposer, Int, Unit> {
    /**
     * The incoming changed argument is not read. The flags each branch passes on come from
     * Updater.updateChangedFlags applied to a constant, so the caller's value has no effect on
     * them.
     */
    override fun invoke(composer: GapComposer, changed: Int) {
        // classId never changes after construction. Values 0 through 10 each select one branch,
        // and any other value, such as 11 or -1, falls to the else branch and shows
        // CaptionWarningBottomSheet.
        when (this.classId) {
            // Every branch forwards function0 and modifier unchanged, followed by the composer and
            // the derived flags.
            0 -> SwitchCameraButton(this.function0, this.modifier, composer, Updater.updateChangedFlags(1))
            // This branch and the else branch pass 7 to updateChangedFlags, while every other
            // branch passes 1.
            1 -> ReplySwipeIndicator(this.function0, this.modifier, composer, Updater.updateChangedFlags(7))
            2 -> EmptyStatusRow(this.function0, this.modifier, composer, Updater.updateChangedFlags(1))
            3 -> roomDetailsSecurityAndPrivacyItem(this.function0, this.modifier, composer, Updater.updateChangedFlags(1))
            4 -> RoomDirectoryTopBar(this.function0, this.modifier, composer, Updater.updateChangedFlags(1))
            5 -> LeaveSpaceItem(this.function0, this.modifier, composer, Updater.updateChangedFlags(1))
            6 -> SpaceSettingsTopBar(this.function0, this.modifier, composer, Updater.updateChangedFlags(1))
            7 -> RolesAndPermissionsItem(this.function0, this.modifier, composer, Updater.updateChangedFlags(1))
            8 -> spaceSettingsSecurityAndPrivacyItem(this.function0, this.modifier, composer, Updater.updateChangedFlags(1))
            9 -> MediaViewerLoadingPage(this.function0, this.modifier, composer, Updater.updateChangedFlags(1))
            10 -> MediaViewerErrorPage(this.function0, this.modifier, composer, Updater.updateChangedFlags(1))
            else -> CaptionWarningBottomSheet(this.function0, this.modifier, composer, Updater.updateChangedFlags(7))
        }
    }
}

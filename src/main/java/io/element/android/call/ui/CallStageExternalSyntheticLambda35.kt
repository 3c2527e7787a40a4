/*
 * Stores the arguments of one of four composables and calls that composable again with the
 * composer supplied at invoke. The composables are ReportVideoConstraints for classId 0,
 * RadioButton for 1, HistoryVisibilityItem for 2 and CheckableUserRow for every other id. Each
 * constructor sets classId and spreads its arguments over shared slots whose meaning changes per
 * constructor. The invoke argument changed is ignored, and the recompose mask always comes from a
 * stored field.
 */
package io.element.android.call.ui

import androidx.compose.foundation.interaction.MutableInteractionSource as MutableInteractionSourceImpl
import io.element.android.call.ui.CallStageKt.ReportVideoConstraints
import androidx.compose.material3.RadioButtonColors
import androidx.compose.runtime.Composer as GapComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyHistoryVisibility
import io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyViewKt
import io.element.android.libraries.matrix.ui.components.CheckableUserRowData

// Restart lambda shared by several composables; classId selects the one to call again.
class CallStageExternalSyntheticLambda35 : (GapComposer, Int) -> Unit {
    /**
     * For classId 0, this holds the changed mask. For the other ids, it holds the default mask,
     * which is forwarded unchanged.
     */
    val secondFlags: Int
    /**
     * firstFlag and secondFlag hold the two Boolean arguments in the order the target composable
     * takes them.
     */
    val firstFlag: Boolean
    val secondFlag: Boolean
    /**
     * label, labelId and actions hold different objects per classId. For example, labelId is the
     * tile data for 0 but the modifier for 1. Each branch casts them back, so slot assignment in a
     * constructor must match its branch.
     */
    val label: Any?
    val labelId: Any?
    val actions: Any?
    val classId: Int
    /**
     * For classId 0, this holds the plain int value that is forwarded as an ordinary argument. For
     * the other ids, it holds the changed mask.
     */
    val firstFlags: Int

    /**
     * The mask assignment here is the reverse of the other constructors: value goes into
     * firstFlags and changed into secondFlags.
     */
    constructor(tileData: CallTileData, shutterRect: Rect, hasSize: Boolean, mirror: Boolean, onSizeResolved: (ElementCallScreenEvent) -> Unit, value: Int, changed: Int) {
        this.classId = 0
        this.labelId = tileData
        this.label = shutterRect
        this.firstFlag = hasSize
        this.secondFlag = mirror
        this.actions = onSizeResolved
        this.firstFlags = value
        this.secondFlags = changed
    }

    /**
     * The constructors appear out of classId order: this one is 2 and the next is 1. Only classId
     * decides the branch.
     */
    constructor(visibility: SecurityAndPrivacyHistoryVisibility, selected: Boolean, onSelect: (SecurityAndPrivacyHistoryVisibility) -> Unit, modifier: Modifier, enabled: Boolean, changed: Int, default: Int) {
        this.classId = 2
        this.labelId = visibility
        this.firstFlag = selected
        this.actions = onSelect
        this.label = modifier
        this.secondFlag = enabled
        this.firstFlags = changed
        this.secondFlags = default
    }

    constructor(selected: Boolean, modifier: Modifier, enabled: Boolean, colors: RadioButtonColors, interactionSource: MutableInteractionSourceImpl, changed: Int, default: Int) {
        this.classId = 1
        this.firstFlag = selected
        this.labelId = modifier
        this.secondFlag = enabled
        this.label = colors
        this.actions = interactionSource
        this.firstFlags = changed
        this.secondFlags = default
    }

    constructor(checked: Boolean, onCheckedChange: (Boolean) -> Unit, data: CheckableUserRowData, modifier: Modifier, enabled: Boolean, changed: Int, default: Int) {
        this.classId = 3
        this.firstFlag = checked
        this.actions = onCheckedChange
        this.labelId = data
        this.label = modifier
        this.secondFlag = enabled
        this.firstFlags = changed
        this.secondFlags = default
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: GapComposer, changed: Int) {
        when (this.classId) {
            0 -> {
                // Only secondFlags gets bit 0 forced on, so a mask of 4 becomes 5. firstFlags is
                // passed through as the composable's int argument.
                val changedFlags = CallStageLowered.updateChangedFlags(this.secondFlags or 1)
                ReportVideoConstraints(
                    this.labelId as CallTileData,
                    this.label as Rect,
                    this.firstFlag,
                    this.secondFlag,
                    this.actions as (ElementCallScreenEvent) -> Unit,
                    this.firstFlags,
                    composer,
                    changedFlags
                )
            }
            1 -> {
                // The changed mask gains bit 0, so 2 becomes 3, while the default mask in
                // secondFlags is passed as is.
                val changedFlags = CallStageLowered.updateChangedFlags(this.firstFlags or 1)
                CallStageLowered.RadioButton(
                    this.firstFlag,
                    this.labelId as Modifier,
                    this.secondFlag,
                    this.label as RadioButtonColors,
                    this.actions as MutableInteractionSourceImpl,
                    composer,
                    changedFlags,
                    this.secondFlags
                )
            }
            2 -> {
                val changedFlags = CallStageLowered.updateChangedFlags(this.firstFlags or 1)
                // Same split as the branch above: firstFlags becomes the updated changed mask and
                // secondFlags stays the default mask.
                SecurityAndPrivacyViewKt.HistoryVisibilityItem(
                    this.labelId as SecurityAndPrivacyHistoryVisibility,
                    this.firstFlag,
                    this.actions as (SecurityAndPrivacyHistoryVisibility) -> Unit,
                    this.label as Modifier,
                    this.secondFlag,
                    composer,
                    changedFlags,
                    this.secondFlags
                )
            }
            else -> {
                val changedFlags = CallStageLowered.updateChangedFlags(this.firstFlags or 1)
                // Every id other than 0, 1 and 2 lands here, including the 3 set by the
                // checkable-row constructor.
                CallStageLowered.CheckableUserRow(
                    this.firstFlag,
                    this.actions as (Boolean) -> Unit,
                    this.labelId as CheckableUserRowData,
                    this.label as Modifier,
                    this.secondFlag,
                    composer,
                    changedFlags,
                    this.secondFlags
                )
            }
        }
    }
}

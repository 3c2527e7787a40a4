/*
 * Wraps five composable calls in one function object the composer can invoke as (Composer, Int) ->
 * Unit. The stored selected flag and modifier are passed to whichever call classId picks. Only
 * body 2 reads the changed argument to decide whether to skip; the other bodies pass fixed flags
 * from updateChangedFlags.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package io.element.android.call.ui

import androidx.compose.runtime.Composer as GapComposer
import androidx.compose.ui.Modifier
import io.element.android.features.knockrequests.impl.banner.KnockRequestsBannerViewKt
import io.element.android.features.messages.impl.timeline.components.CallMenuItemKt

class SpeakingPulsesExternalSyntheticLambda2 private constructor(
    val selected: Boolean,
    val modifier: Modifier,
    // Selects which of the merged lambda bodies runs.
    val classId: Int,
) : (GapComposer, Int) -> Unit {
    /**
     * The two-argument form defaults to body 2, the checkbox branch.
     */
    constructor(selected: Boolean, modifier: Modifier) : this(selected, modifier, 2)

    /**
     * The third argument is dropped; only selected, modifier and classId are stored.
     */
    constructor(selected: Boolean, modifier: Modifier, unused: Int, classId: Int) : this(selected, modifier, classId)

    /**
     * Bodies 0, 1 and 3 pass updateChangedFlags(1) as their flags, while the fallback for any
     * classId outside 0 to 3 passes updateChangedFlags(7).
     */
    override fun invoke(composer: GapComposer, changed: Int) {
        when (classId) {
            0 -> {
                CallTileKt.SpeakingPulses_uFdPcIQ(
                    selected, modifier,
                    composer,
                    CallStageLowered.updateChangedFlags(1),
                )
            }
            1 -> {
                KnockRequestsBannerViewKt.KnockRequestsAcceptErrorView(
                    selected, modifier,
                    composer,
                    CallStageLowered.updateChangedFlags(1),
                )
            }
            2 -> {
                // With changed = 2, (2 and 3) equals 2, so the first argument is false and the
                // composer may skip the group. With changed = 0 or 1 it is true and the checkbox
                // is emitted again.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    CallStageLowered.Checkbox(
                        selected, null, modifier,
                        false, null, null,
                        composer, 48, 248,
                    )
                } else {
                    // Skipping needs this call so the composer's group position stays in step with
                    // what was emitted before.
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                CallMenuItemKt.SelectionIndicator(
                    selected,
                    modifier,
                    composer,
                    CallStageLowered.updateChangedFlags(1),
                )
            }
            else -> CallStageLowered.VoiceMessageRecorderButtonIcon(
                selected, modifier,
                composer,
                CallStageLowered.updateChangedFlags(7),
            )
        }
    }
}

/*
 * Adapts a composable call into a two-argument function. The first argument is cast to the
 * composer, and classId picks which of four composables receives the stored count, current and
 * modifier values.
 */
package io.element.android.call.ui

import androidx.compose.runtime.Composer as GapComposer
import androidx.compose.ui.Modifier
import io.element.android.features.messages.impl.attachments.preview.AttachmentMediaInfoKt

class PositionIndicatorRestart(
    val count: Int,
    val current: Int,
    val modifier: Modifier,
    changed: Int,
    val classId: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as GapComposer
        // classId 0, 1 and 2 each pick a fixed target. Every other value, negative ones included,
        // falls through to the last branch.
        when (classId) {
            0 -> {
                CallTileKt.HeroDots(count, current, CallStageLowered.updateChangedFlags(1), composer, modifier)
                return Unit
            }
            1 -> {
                CallTileKt.HeroPositionPill(count, current, CallStageLowered.updateChangedFlags(1), composer, modifier)
                return Unit
            }
            2 -> {
                AttachmentMediaInfoKt.GalleryCarouselPill(count, current, CallStageLowered.updateChangedFlags(1), composer, modifier)
                return Unit
            }
            else -> {
                CallStageLowered.PinIndicators(count, current, CallStageLowered.updateChangedFlags(1), composer, modifier)
                return Unit
            }
        }
    }
}

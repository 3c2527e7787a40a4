/*
 * Calls PlacedTile again with the 22 captured values and the composer given at invoke, so the tile
 * can be composed again with the same inputs. The changed argument is ignored, and the flags come
 * from changedMask instead.
 */
package io.element.android.call.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.Composer as GapComposer
import androidx.compose.runtime.MutableFloatState as ParcelableSnapshotMutableFloatState
import io.element.android.call.ui.CallStageLowered.PlacedTile
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.Flow
import org.matrix.rtc.FfiVideoFrameData

/**
 * The fields are passed to PlacedTile positionally, so their order must stay matched to its
 * parameter list.
 */
class PlacedTileRestart(
    val tile: CallTileData,
    val frames: Flow<FfiVideoFrameData>?,
    val appearance: CallTileAppearance,
    val slot: TileSlot,
    val dragOffset: ParcelableSnapshotMutableFloatState,
    val alpha: State<Float>,
    val scale: State<Float>,
    val showStats: Boolean,
    val onTap: () -> Unit,
    val speaking: Boolean,
    val stats: TileStats,
    val onDoubleTap: () -> Unit,
    val onLongPress: () -> Unit,
    val showSwitchCamera: Boolean,
    val sticky: Boolean,
    val stickyProgress: Animatable<Float, AnimationVector1D>,
    val ownCorner: ElementCallOwnTileCorner,
    val onFullscreen: (String?) -> Unit,
    val fit: Float,
    val isLive: Boolean,
    val mirror: Boolean,
    val onSwitchCamera: (Boolean) -> Unit,
    val changedMask: Int,
) : (GapComposer, Int) -> Unit {
    override fun invoke(composer: GapComposer, changed: Int) {
        // The "or 1" sets the lowest bit before updateChangedFlags, so a changedMask of 6 becomes 7.
        val changedFlags = CallStageLowered.updateChangedFlags(this.changedMask or 1) // recompose($new changed mask)
        PlacedTile(
            this.tile,
            this.frames,
            this.appearance,
            this.slot,
            this.dragOffset,
            this.alpha,
            this.scale,
            this.showStats,
            this.onTap,
            this.speaking,
            this.stats,
            this.onDoubleTap,
            this.onLongPress,
            this.showSwitchCamera,
            this.sticky,
            this.stickyProgress,
            this.ownCorner,
            this.onFullscreen,
            this.fit,
            this.isLive,
            this.mirror,
            this.onSwitchCamera,
            composer,
            changedFlags,
        )
    }
}

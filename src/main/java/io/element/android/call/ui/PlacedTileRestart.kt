/*
 * Calls PlacedTile again with the 22 captured values and the composer given at invoke, so the tile
 * can be composed again with the same inputs. The changed argument is ignored, and the flags come
 * from rawScale instead.
 */
package io.element.android.call.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.Composer as GapComposer
import androidx.compose.runtime.MutableFloatState as ParcelableSnapshotMutableFloatState
import io.element.android.call.ui.CallStageLowered.PlacedTile
import androidx.compose.runtime.State
import io.element.android.call.ui.CallStageLowered as Updater
import kotlinx.coroutines.flow.Flow
import org.gallarel.rtc.FfiVideoFrameData

/**
 * The fields are passed to PlacedTile positionally, so their order must stay matched to its
 * parameter list.
 */
class PlacedTileRestart(
    val tileData: CallTileData,
    val data: Flow<FfiVideoFrameData>?,
    val state: CallTileAppearance,
    val state2: TileSlot,
    val float: ParcelableSnapshotMutableFloatState,
    val state3: State<Float>,
    val state4: State<Float>,
    val showStats: Boolean,
    val showShutter: () -> Unit,
    val data2: Boolean,
    val tileStats: TileStats,
    val audioRestoredMessage: () -> Unit,
    val textToDisplay: () -> Unit,
    val isShowingHangUp: Boolean,
    val isAudioTemporarilyRestored: Boolean,
    val audioRestoreInstant: Animatable<Float, AnimationVector1D>,
    val colorSpace: ElementCallOwnTileCorner,
    val avatarData: (String?) -> Unit,
    val isScreenShareActive: Float,
    val index: Boolean,
    val asset: Boolean,
    val onToggleMute: (Boolean) -> Unit,
    val rawScale: Int,
) : (GapComposer, Int) -> Unit {
    override fun invoke(composer: GapComposer, changed: Int) {
        // The "or 1" sets the lowest bit before updateChangedFlags, so a rawScale of 6 becomes 7.
        val changedFlags = Updater.updateChangedFlags(this.rawScale or 1) // recompose($new changed mask)
        PlacedTile(
            this.tileData,
            this.data,
            this.state,
            this.state2,
            this.float,
            this.state3,
            this.state4,
            this.showStats,
            this.showShutter,
            this.data2,
            this.tileStats,
            this.audioRestoredMessage,
            this.textToDisplay,
            this.isShowingHangUp,
            this.isAudioTemporarilyRestored,
            this.audioRestoreInstant,
            this.colorSpace,
            this.avatarData,
            this.isScreenShareActive,
            this.index,
            this.asset,
            this.onToggleMute,
            composer,
            changedFlags,
        )
    }
}

package io.element.android.call.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.call.api.ElementCallConnection
import io.element.android.call.api.ElementCallWindowRect
import kotlinx.coroutines.flow.Flow
import org.matrix.rtc.FfiVideoFrameData

/** How the sticky own tile settles into its corner and back. */
val STICKY_SPEC = tween<Float>(250)

/** Where a tile sits on the stage: its place in the order and its height. */
data class TileSlot(val index: Int, val heightDp: Int)

/** The corner the own tile sticks to while it is sticky. */
enum class ElementCallOwnTileCorner { TopEnd, BottomEnd }

/**
 * The stage: every tile of the call in its slot, each drawn by [PlacedTile] through its restart lambda. The own tile is
 * sticky (small, in its corner) while another member's tile is live; a tap puts a tile in full screen. A tile reads as
 * [tileText] has it, with its member's raised hand; the picture-in-picture window shows where its tile is on screen.
 */
@Composable
fun CallStage(state: ElementCallScreenState, modifier: Modifier) {
    val snapshot = state.snapshot
    val others = state.tiles.count { !it.isOwn }
    val fullscreenLabel = stringResource(R.string.element_call_a11y_fullscreen)
    @Suppress("UNCHECKED_CAST")
    val pictureInPictureSource = remember(state) { ValueToScreenEvent(state, 0) as (ElementCallWindowRect?) -> Unit }
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        state.tiles.forEachIndexed { index, tile ->
            val sticky = tile.isOwn && others > 0
            val progress = remember(tile.tileId) { Animatable(if (sticky) 1f else 0f) }
            LaunchedEffect(sticky) { CallStageAnimatedSlotLambda(0, progress, sticky)() }
            val offset = remember(tile.tileId) { mutableFloatStateOf(0f) }
            val alpha = rememberUpdatedState(1f)
            val scale = rememberUpdatedState(1f)
            val stats = tileStats(state, tile, Rect.Zero)
            val isLive = tile.tileId == state.pictureInPictureTileId || tile.isOwn
            val speaking = tile.isOwn && !snapshot.isMicrophoneMuted && snapshot.connection is ElementCallConnection.Connected
            val fullscreen = CallStageExternalSyntheticLambda31(true, state.eventSink, tile, 0)
            CallStageExternalSyntheticLambda35(tile, Rect.Zero, state.videoFrames[tile.tileId] != null, isLive, state.eventSink, 1, 0).invoke(currentComposer, 0)
            Box(
                Modifier.fillMaxWidth().testTag("element_call_tile_" + tile.tileId)
                    .semantics { CallTileSemantics(index.toFloat(), fullscreenLabel, emptyList(), state.eventSink, tile, true).invoke(this) }
                    .clickable { fullscreen() }
                    .then(pictureInPictureSourceModifier(tile.tileId == state.pictureInPictureTileId, pictureInPictureSource)),
            ) {
                PlacedTileRestart(
                    tile.copy(name = tileText(state, tile)), state.videoFrames[tile.tileId], CallTileAppearance.Spotlight, TileSlot(index, 96), offset, alpha, scale,
                    state.showTileStats, { fullscreen() }, speaking, stats,
                    { state.eventSink(ElementCallScreenEvent.ToggleTileStats) }, { state.eventSink(ElementCallScreenEvent.ToggleTileStats) },
                    tile.isOwn && snapshot.isCameraEnabled, sticky, progress, ElementCallOwnTileCorner.TopEnd,
                    { _ -> state.eventSink(ElementCallScreenEvent.ToggleFullscreen(tile.tileId)) }, CallTileAppearance.Spotlight.fitFor(tile),
                    isLive, tile.isOwn && snapshot.isFrontCamera, { _ -> state.eventSink(ElementCallScreenEvent.SwitchCamera) }, 0,
                ).invoke(currentComposer, 0)
                // A raised hand shows with the member's place among the raised hands.
                val handPosition = snapshot.raisedHands.indexOf(tile.memberId) + 1
                if (handPosition > 0) (CallTileKtExternalSyntheticLambda8(handPosition, Modifier.align(Alignment.BottomEnd), 0, 0) as @Composable () -> Unit)()
            }
        }
    }
}

/**
 * One tile in its [slot]: shrunk by [stickyProgress] towards [ownCorner] while [sticky], faded and scaled by [alpha] and
 * [scale], dragged by [dragOffset]. A tap runs [onTap], a double tap [onDoubleTap], a long press [onLongPress]; a speaking
 * member pulses, and the own tile with its camera on has a switch-camera button.
 */
@Composable
fun PlacedTile(
    tile: CallTileData,
    frames: Flow<FfiVideoFrameData>?,
    appearance: CallTileAppearance,
    slot: TileSlot,
    dragOffset: MutableFloatState,
    alpha: State<Float>,
    scale: State<Float>,
    showStats: Boolean,
    onTap: () -> Unit,
    speaking: Boolean,
    stats: TileStats,
    onDoubleTap: () -> Unit,
    onLongPress: () -> Unit,
    showSwitchCamera: Boolean,
    sticky: Boolean,
    stickyProgress: Animatable<Float, AnimationVector1D>,
    ownCorner: ElementCallOwnTileCorner,
    onFullscreen: (String?) -> Unit,
    fit: Float,
    isLive: Boolean,
    mirror: Boolean,
    onSwitchCamera: (Boolean) -> Unit,
) {
    val corner = if (ownCorner == ElementCallOwnTileCorner.TopEnd) Alignment.TopEnd else Alignment.BottomEnd
    Box(Modifier.fillMaxWidth().height(slot.heightDp.dp), contentAlignment = if (sticky) corner else Alignment.Center) {
        val width = 1f - 0.6f * stickyProgress.value
        CallTile(
            tile, frames,
            Modifier.fillMaxWidth(width).height(slot.heightDp.dp)
                .graphicsLayer { this.alpha = alpha.value; scaleX = scale.value; scaleY = scale.value; translationY = dragOffset.floatValue }
                .tileTapGestures(onTap, onDoubleTap, onLongPress),
            appearance, stats, fit, showStats, VideoTransform.None,
            onLongClick = { onFullscreen(tile.tileId) },
        ) {
            Row(Modifier.fillMaxWidth().padding(4.dp), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
                SpeakingPulsesExternalSyntheticLambda2(speaking && isLive, Modifier.size(12.dp), 0, 0).invoke(currentComposer, 0)
                if (showSwitchCamera) CallStageLambda17({ onSwitchCamera(!mirror) }, Modifier, 0, 0).invoke(currentComposer, 0)
            }
        }
    }
}

/** Pulses while [speaking]: a ring that grows and fades. */
@Composable
fun SpeakingPulses(speaking: Boolean, modifier: Modifier) {
    if (!speaking) return
    val pulse by rememberInfiniteTransition(label = "pulses").animateFloat(0.3f, 1f, infiniteRepeatable(tween(800)), label = "pulse")
    Box(modifier.alpha(pulse).border(2.dp, Color(0xFF2DC26B), CircleShape).testTag("element_call_speaking"))
}

/** A button that switches between the front and back cameras. */
@Composable
fun SwitchCameraButton(onClick: () -> Unit, modifier: Modifier) {
    TextButton(onClick = onClick, modifier = modifier) { Text(stringResource(R.string.element_call_a11y_switch_camera), color = Color.White) }
}

/** One dot per page of the spotlight, the [current] one filled. */
@Composable
fun HeroDots(count: Int, current: Int, modifier: Modifier) {
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        repeat(count) { Box(Modifier.size(6.dp).background(if (it == current) Color.White else Color(0x66FFFFFF), CircleShape)) }
    }
}

/** Where the spotlight is among its pages, as "2 / 3". */
@Composable
fun HeroPositionPill(count: Int, current: Int, modifier: Modifier) {
    Text("${current + 1} / $count", modifier.background(Color(0xAA000000), RoundedCornerShape(50)).padding(horizontal = 8.dp), color = Color.White)
}

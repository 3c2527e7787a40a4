package io.element.android.call.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import io.element.android.call.api.ElementCallWindowRect
import io.element.android.call.impl.video.StandInVideoRenderer
import kotlinx.coroutines.flow.Flow
import org.matrix.rtc.FfiVideoFrameData

/** How a tile is drawn: as the spotlight's page or in full screen. */
enum class CallTileAppearance {
    Spotlight,
    Fullscreen;

    /** How far the tile's picture fills its box: a full-screen tile shows the whole picture, a spotlight one is cropped to fill. */
    fun fitFor(tile: CallTileData): Float = if (this == Fullscreen || tile.tileId.startsWith("screen")) 1f else 0f
}

/** The zoom and pan of a full-screen tile. */
data class VideoTransform(val scale: Float, val offset: Offset) {
    companion object {
        val None = VideoTransform(1f, Offset.Zero)
    }
}

/** What the stats overlay says of a tile: the quality asked for it and whether its video comes in. */
data class TileStats(val tileId: String, val hasVideo: Boolean, val quality: Int)

/** One tile: its member's name (and stats when [showControls]), drawn with [transform]'s zoom and pan. */
@Composable
fun CallTile(
    tile: CallTileData,
    frames: Flow<FfiVideoFrameData>?,
    modifier: Modifier,
    appearance: CallTileAppearance,
    stats: TileStats,
    fit: Float,
    showControls: Boolean,
    transform: VideoTransform,
    onLongClick: (() -> Unit)? = null,
    overlay: (@Composable () -> Unit)? = null,
) {
    Box(
        modifier.background(Color(0xFF2A2E35)).graphicsLayer { CallTileKtExternalSyntheticLambda5(0, transform)(this) }.padding(8.dp),
    ) {
        frames?.let { StandInVideoRenderer(it, tile.name, Modifier.matchParentSize()) }
        Column(Modifier.background(Color(0xAA000000)).padding(horizontal = 4.dp)) {
            Text(tile.name, color = Color.White)
            if (showControls && appearance == CallTileAppearance.Spotlight) {
                Text("${if (stats.hasVideo) "video" else "no video"} · q${stats.quality}", color = Color.White)
            }
        }
        overlay?.invoke()
    }
}

/** Reports where the tile is on screen while [enabled] (the picture-in-picture window shows that part), and null when not. */
@Composable
fun pictureInPictureSourceModifier(enabled: Boolean, onRect: (ElementCallWindowRect?) -> Unit): Modifier {
    val report by rememberUpdatedState(onRect)
    DisposableEffect(enabled) { onDispose { if (enabled) report(null) } }
    if (!enabled) return Modifier
    return Modifier.onGloballyPositioned { coordinates ->
        val bounds = coordinates.boundsInWindow()
        report(ElementCallWindowRect(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt()))
    }
}

/** A tile's taps: [onTap] on a tap, [onDoubleTap] on a double tap and [onLongPress] on a long press. */
@Composable
fun Modifier.tileTapGestures(onTap: () -> Unit, onDoubleTap: () -> Unit, onLongPress: () -> Unit): Modifier {
    val tap by rememberUpdatedState(onTap)
    val doubleTap by rememberUpdatedState(onDoubleTap)
    val longPress by rememberUpdatedState(onLongPress)
    return pointerInput(Unit) {
        detectTapGestures(onTap = { tap() }, onDoubleTap = { doubleTap() }, onLongPress = { longPress() })
    }
}

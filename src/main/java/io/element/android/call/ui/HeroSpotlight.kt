package io.element.android.call.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import dz.nextbit.amin.R
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.launch

/**
 * The spotlight: the call's tiles as pages, one at a time, the one the state puts in full screen first.
 * Each page is drawn by [HeroSpotlightPage]; the page's actions turn pages and leave full screen.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun HeroSpotlight(state: ElementCallScreenState, fullscreen: Boolean, hideOverlay: Boolean, onTap: () -> Unit, modifier: Modifier) {
    val order = remember { mutableStateOf<ImmutableList<String>>(state.tiles.map { it.tileId }.toImmutableList()) }
    order.value = state.tiles.map { it.tileId }.toImmutableList()
    val tiles = state.tiles.associateBy { it.tileId }.toImmutableMap()
    val videoTransform = remember { mutableStateOf(VideoTransform.None) }
    val pager = rememberPagerState(order.value.indexOf(state.fullscreenTileId).coerceAtLeast(0)) { order.value.size }
    val activeTileId = order.value.getOrNull(pager.currentPage).orEmpty()
    var stageRect by remember { mutableStateOf(Rect.Zero) }
    val scope = rememberCoroutineScope()
    val turnPage: Function1<Any?, Any?> = { page -> scope.launch { pager.animateScrollToPage(page as Int) } }
    val labels = listOf(R.string.element_call_a11y_previous_tile, R.string.element_call_a11y_next_tile, R.string.element_call_a11y_exit_fullscreen).map { stringResource(it) }
    val semantics = HeroTileSemantics(labels[0], labels[1], labels[2], turnPage, pager.currentPage, state, activeTileId)
    Box(modifier.onGloballyPositioned { stageRect = it.boundsInWindow() }.semantics { semantics(this) }) {
        val page = HeroSpotlightPage(activeTileId, false, stageRect, state, fullscreen, hideOverlay, onTap, order, tiles, videoTransform)
        HorizontalPager(pager, Modifier.fillMaxSize(), pageContent = page as @Composable PagerScope.(Int) -> Unit)
        // Where the spotlight is among the tiles: dots and a "2 / 3" pill.
        Row(Modifier.align(Alignment.BottomCenter).padding(8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            PositionIndicatorRestart(order.value.size, pager.currentPage, Modifier, 0, 0).invoke(currentComposer, 0)
            PositionIndicatorRestart(order.value.size, pager.currentPage, Modifier, 0, 1).invoke(currentComposer, 0)
        }
    }
}

/** Asks for [tile]'s video at [quality] (1, 2 or 4 by zoom) while it is the live tile and has video. */
@Composable
fun ReportVideoConstraints(
    tile: CallTileData,
    stageRect: Rect,
    hasVideo: Boolean,
    isLive: Boolean,
    eventSink: (ElementCallScreenEvent) -> Unit,
    quality: Int,
) {
    LaunchedEffect(tile.tileId, hasVideo, isLive, quality) {
        if (hasVideo && isLive) eventSink(ElementCallScreenEvent.SetVideoQuality(tile.tileId, quality))
    }
}

/** The stage's state as tests read it: which tiles are live now. */
object CallStageTestHooks {
    val liveTiles: SnapshotStateMap<String, Boolean> = SnapshotStateMap()
}

/** Tells [CallStageTestHooks] whether [tileId] is live, until it leaves the stage. */
@Composable
fun ReportLiveToHooks(tileId: String, isLive: Boolean) {
    DisposableEffect(tileId, isLive) {
        CallStageTestHooks.liveTiles[tileId] = isLive
        onDispose { CallStageTestHooks.liveTiles.remove(tileId) }
    }
}

/** The stats of [tile] on the stage. */
fun tileStats(state: ElementCallScreenState, tile: CallTileData, stageRect: Rect): TileStats =
    TileStats(tile.tileId, state.videoFrames[tile.tileId] != null, state.videoQuality[tile.tileId] ?: 1)

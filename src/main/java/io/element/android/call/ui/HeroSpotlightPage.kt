@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

/*
 * Draws one page of the hero pager. The page number indexes tileOrder, the resulting key looks up
 * the tile data, and the tile is rendered in either spotlight or fullscreen appearance. Along the
 * way it reports video constraints and live status, animates the fit value, and attaches a
 * picture-in-picture source modifier and tap gestures. The callbacks it passes down are cached in
 * the composer's remembered slots, so they keep the same identity across recompositions until
 * state or tile changes.
 */
package io.element.android.call.ui

import io.element.android.call.ui.AnimateAsStateBridge as AnimateAsStateKt
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer as GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.testTag
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap

/**
 * tileOrder and videoTransform are read through MutableState inside the body, so the page sees
 * their latest values each time it composes.
 */
@Suppress("UNCHECKED_CAST")
class HeroSpotlightPage(
    val activeTileId: String,
    val inactive: Boolean,
    val stageRect: Rect,
    val state: ElementCallScreenState,
    val fullscreen: Boolean,
    val hideOverlay: Boolean,
    val onTap: Function0<Unit>,
    val tileOrder: MutableState<ImmutableList<String>>,
    val tiles: ImmutableMap<String, CallTileData>,
    val videoTransform: MutableState<VideoTransform>,
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val videoFrames = state.videoFrames
        val page = p2 as Int
        val composer = p3 as GapComposer
        var changed = p4 as Int
        // Only when the caller left these bits clear does it record, through composer.changed,
        // whether page differs from the last composition, setting 32 if it does and 16 if not.
        if ((changed and 0x30) == 0) {
            changed = changed or if (composer.changed(page)) 32 else 16
        }
        var showControls = false
        // When shouldExecute is false, the whole body is skipped and the group is closed by
        // skipToGroupEnd below.
        val shouldExecute = composer.shouldExecute((changed and 0x91) != 144, changed and 1)
        if (shouldExecute) {
            // A page beyond the current order, or a key missing from tiles, draws nothing but
            // still returns normally.
            val tileKey = tileOrder.value.getOrNull(page)
            if (tileKey != null) {
                val tile = tiles[tileKey]
                if (tile != null) {
                    // A tile is live only when it is the active tile and inactive is false.
                    val isLive = tile.tileId == activeTileId && !inactive
                    val hasVideo = videoFrames[tile.tileId] != null
                    val eventSink = state.eventSink
                    // Resolution level requested from the current zoom scale
                    val quality = if (fullscreen) {
                        val scale = videoTransform.value.scale
                        // For example, a scale of 3.0 gives 2, 4.5 gives 4 and 1.5 gives 1.
                        // Outside fullscreen the scale is ignored and the level is always 1.
                        if (scale >= 4.0f) 4 else if (scale >= 2.0f) 2 else 1
                    } else {
                        1
                    }
                    CallStageKt.ReportVideoConstraints(tile, stageRect, hasVideo, isLive, eventSink, quality, composer, 8)
                    CallStageTestHooksKt.ReportLiveToHooks(0, composer, tile.tileId, isLive)
                    val callTileAppearance = if (fullscreen) CallTileAppearance.Fullscreen else CallTileAppearance.Spotlight
                    val fit = AnimateAsStateKt.animateFloatAsState(
                        callTileAppearance.fitFor(tile),
                        CallStageKt.FIT_SPEC,
                        "heroFit",
                        composer,
                        3072,
                        20
                    )
                    // Picture-in-picture tracking applies only to the live tile that state names
                    // as its picture-in-picture tile.
                    val pipActive = isLive && tile.tileId == state.pictureInPictureTileId
                    val stateChanged = composer.changedInstance(state)
                    // Each rememberedValue call reads the next slot in order, so these three
                    // remember blocks must keep their sequence.
                    var pipCallback = composer.rememberedValue()
                    if (stateChanged || pipCallback === Composer.Empty) {
                        pipCallback = ValueToScreenEvent(state, 0)
                        composer.updateRememberedValue(pipCallback)
                    }
                    val pipModifier = CallTileKt.pictureInPictureSourceModifier(pipActive, pipCallback as Function1<Any?, Any?>, composer, 0)
                    val frames = videoFrames[tile.tileId]
                    val stats = CallStageKt.tileStats(state, tile, stageRect)
                    val fitValue = fit.value
                    // Controls show only in spotlight mode when the overlay is not hidden;
                    // fullscreen always hides them.
                    if (!hideOverlay && !fullscreen) {
                        showControls = true
                    }
                    // Zoom and pan apply only in fullscreen, and spotlight tiles get
                    // VideoTransform.None.
                    val transform = if (fullscreen) videoTransform.value else VideoTransform.None
                    val tileModifier = Modifier.fillMaxSize().testTag("element_call_tile_" + tile.tileId)
                    // This uses or rather than ||, so both changedInstance checks always run.
                    val tileChanged = composer.changedInstance(state) or composer.changedInstance(tile)
                    var tileCallback = composer.rememberedValue()
                    if (tileChanged || tileCallback === Composer.Empty) {
                        tileCallback = ToggleFullscreenAction(state, tile, 10)
                        composer.updateRememberedValue(tileCallback)
                    }
                    val tileAction = tileCallback as Function0<Unit>
                    val stateChangedAgain = composer.changedInstance(state)
                    var stateCallback = composer.rememberedValue()
                    if (stateChangedAgain || stateCallback === Composer.Empty) {
                        stateCallback = ExitFullscreenAction(state, 12)
                        composer.updateRememberedValue(stateCallback)
                    }
                    val stateAction = stateCallback as Function0<Unit>
                    CallTileKt.CallTile(
                        tile,
                        frames,
                        CallTileKt.tileTapGestures(tileModifier, onTap, tileAction, stateAction, composer, 0).then(pipModifier),
                        callTileAppearance,
                        stats,
                        fitValue,
                        showControls,
                        transform,
                        null,
                        null,
                        composer,
                        32776,
                        768
                    )
                }
            }
            return Unit
        }
        composer.skipToGroupEnd()
        return Unit
    }
}

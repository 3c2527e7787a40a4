package io.element.android.call.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.call.api.ElementCallConnection

/** The call screen: where the call stands, its tiles on the stage (one of them in full screen if asked), and the controls. */
@Composable
fun ElementCallScreen(state: ElementCallScreenState, modifier: Modifier) {
    // The screen reader's state comes in through the chrome's handler; with it on, the controls stay shown.
    var screenReader by remember { mutableStateOf(false) }
    val onChromeEvent = remember { { event: Any? -> if (event is StageChromeEvent.ScreenReaderChanged) screenReader = event.enabled } }
    (ElementCallScreenLambda14(0, onChromeEvent) as @Composable () -> Unit)()
    val snapshot = state.snapshot
    Column(modifier.background(Color(0xFF101317)).verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(snapshot.displayName, color = Color.White)
        Text(connectionText(snapshot), color = Color.White)
        if (snapshot.tiles.isNotEmpty()) (CallTileKtExternalSyntheticLambda8(snapshot.tiles.size, Modifier, 0, 3) as @Composable () -> Unit)()
        if (state.fullscreenTileId != null) {
            // In full screen the spotlight shows one tile at a time; a tap toggles the stats overlay.
            HeroSpotlight(state, fullscreen = true, hideOverlay = !state.showTileStats, onTap = { state.eventSink(ElementCallScreenEvent.ToggleTileStats) }, Modifier.fillMaxWidth().height(320.dp))
        } else {
            CallStage(state, Modifier.fillMaxWidth())
        }
        val controls: @Composable () -> Unit = { CallControlsBar(state, Modifier.fillMaxWidth()) }
        val chrome = ElementCallScreenLambda22(true, Alignment.Bottom as BiasAlignment.Vertical, screenReader, Modifier.fillMaxWidth(), controls as ComposableLambda, 0, 0)
        (chrome as @Composable () -> Unit)()
        // The audio outputs to choose from; the chosen one is marked.
        val selectDevice = remember(state) { ValueToScreenEvent(state, 1) }
        FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            for (device in state.audioDevices) {
                val chosen = device == snapshot.audioDevice
                TextButton(onClick = { selectDevice(device) }) { Text(if (chosen) "✓ ${device.name}" else device.name) }
            }
        }
    }
}

/** What a tile shows of its member: the name, and for the own tile the microphone, camera and hand. */
@Composable
internal fun tileText(state: ElementCallScreenState, tile: CallTileData): String {
    if (!tile.isOwn) return tile.name
    val snapshot = state.snapshot
    return buildList {
        add(tile.name)
        if (snapshot.isMicrophoneMuted) add(stringResource(R.string.element_call_muted))
        if (snapshot.isCameraEnabled) add(stringResource(if (snapshot.isFrontCamera) R.string.element_call_camera_front else R.string.element_call_camera_back))
        if (snapshot.isScreenSharing) add(stringResource(R.string.element_call_screen_shared))
        if (snapshot.isHandRaised) add(stringResource(R.string.element_call_hand_raised))
    }.joinToString(" · ")
}

/** The call's controls; each sends its event through the state's sink. An ended call only closes. */
@Composable
fun CallControlsBar(state: ElementCallScreenState, modifier: Modifier) {
    val snapshot = state.snapshot
    @Composable
    fun Control(label: Int, id: Int) {
        val onClick = remember(state) { ScreenEventAction(state, id) }
        TextButton(onClick = { onClick() }) { Text(stringResource(label)) }
    }
    FlowRow(modifier, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        if (snapshot.connection is ElementCallConnection.Ended) {
            Control(R.string.element_call_close, 6)
            return@FlowRow
        }
        Control(if (snapshot.isMicrophoneMuted) R.string.element_call_unmute else R.string.element_call_mute, 3)
        Control(if (snapshot.isCameraEnabled) R.string.element_call_camera_off else R.string.element_call_camera_on, 4)
        if (snapshot.isCameraEnabled) Control(R.string.element_call_a11y_switch_camera, 0)
        Control(if (snapshot.isScreenSharing) R.string.element_call_stop_sharing else R.string.element_call_share_screen, 5)
        Control(if (snapshot.isHandRaised) R.string.element_call_lower_hand else R.string.element_call_raise_hand, 8)
        if (state.fullscreenTileId != null) Control(R.string.element_call_a11y_exit_fullscreen, 9)
        Control(R.string.element_call_a11y_minimize_call, 2)
        Control(R.string.element_call_hang_up, 11)
    }
}

/*
 * Composes an ongoing call as a window over the app. ElementCallWindow keeps a transition state in
 * step with minimized and passes the controller, navigator, spotlight memory and that state on to
 * the full screen; while minimised it also shows a bar with a restore button. MaximizedCall
 * provides the permission callbacks through LocalCallPermissions and animates CallScreenWindow in
 * and out. CallScreenWindow builds ElementCallScreenState from the controller's snapshot, and its
 * event sink sends each event either to the controller or to local state (the fullscreen tile,
 * stats, video quality), then writes the fullscreen tile back to CallSpotlightMemory.
 * rememberCallPermissions runs the microphone and camera steps on one shared launcher, and screen
 * capture on a second launcher.
 */
package io.element.android.call.ui

import android.Manifest
import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.projection.MediaProjectionManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.call.api.ElementCallConnection
import io.element.android.call.api.ElementCallSnapshot
import io.element.android.call.api.audio.CallAudioDevice
import io.element.android.call.impl.DefaultElementCallController
import io.element.android.features.call.impl.utils.AminAudioOutput
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap

/**
 * The window of an ongoing call over the app: the call screen while [minimized] is false, else a bar that
 * [onRestore]s it. The permission steps run in either form.
 */
@Composable
fun ElementCallWindow(
    controller: DefaultElementCallController,
    minimized: Boolean,
    onMinimize: () -> Unit,
    onRestore: () -> Unit,
    pictureInPicture: Boolean,
    onClose: () -> Unit,
) {
    // Collected as state, so each new snapshot recomposes the window; rememberCallPermissions also
    // gets it to drive the permission steps.
    val snapshot by controller.snapshot.collectAsState()
    val permissions = rememberCallPermissions(controller, snapshot)
    // The navigator is rebuilt only when onClose, onMinimize or permissions change identity, so it
    // keeps its identity across ordinary recompositions.
    val navigator = remember(onClose, onMinimize, permissions) { ElementCallWindowNavigator(onClose, onMinimize, permissions) }
    // Keyed on the controller, so a new controller starts with no remembered spotlight tile.
    val memory = remember(controller) { CallSpotlightMemory() }
    // The initial value comes only from the first composition; the next line moves the target on
    // every composition. For example, when minimized goes from false to true the target becomes
    // false and the screen animates out.
    val maximized = remember { MutableTransitionState(!minimized) }
    maximized.targetState = !minimized
    // The screen, and while minimised the call's bar, come through the window's restart lambdas.
    (ElementCallWindowLambda13(maximized, controller, navigator, memory, pictureInPicture, 0, 0) as @Composable () -> Unit)()
    // Only the bar depends on minimized directly; the full screen is hidden through the transition
    // state instead.
    if (minimized) {
        Row(
            modifier = Modifier.fillMaxWidth().background(Color(0xFF1B1D22)).padding(8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1 gives the summary the width left over, so the restore button keeps its own
            // width at the end of the row.
            Box(Modifier.weight(1f)) {
                (`ElementCallWindowKt$$ExternalSyntheticLambda11`(controller, snapshot, memory, pictureInPicture, 0) as @Composable () -> Unit)()
            }
            TextButton(onClick = onRestore) { Text(stringResource(R.string.element_call_restore)) }
        }
    }
}

/** The full call screen, shown and hidden with [visible]; [navigator] closes or minimises the window. */
@Composable
fun MaximizedCall(
    visible: MutableTransitionState<Boolean>,
    controller: DefaultElementCallController,
    navigator: ElementCallWindowNavigator,
    memory: CallSpotlightMemory,
    pictureInPicture: Boolean,
) {
    val snapshot by controller.snapshot.collectAsState()
    val screen: @Composable () -> Unit = {
        val window = `ElementCallWindowKt$$ExternalSyntheticLambda10`(controller, snapshot, memory, pictureInPicture, navigator.onMinimize, navigator.onClose, 0, 0)
        (window as @Composable () -> Unit)()
    }
    // Providing the permissions here lets CallScreenWindow read them as
    // LocalCallPermissions.current without passing them down.
    CompositionLocalProvider(LocalCallPermissions provides navigator.permissions) {
        // The screen is wrapped by ElementCallScreenLambda21 as the content, and it shows or hides
        // as the visible state's target changes.
        AnimatedVisibility(visibleState = visible, content = ElementCallScreenLambda21(screen as ComposableLambda, 0) as @Composable AnimatedVisibilityScope.() -> Unit)
    }
}

/** The call screen of [snapshot], its events handed to [controller] (camera and screen share through the window's [LocalCallPermissions]). */
@Composable
fun CallScreenWindow(
    controller: DefaultElementCallController,
    snapshot: ElementCallSnapshot,
    memory: CallSpotlightMemory,
    pictureInPicture: Boolean,
    onMinimize: () -> Unit,
    onClose: () -> Unit,
) {
    // This can be null with no provider. The camera and screen share events then call through ?.
    // and do nothing when permission is missing.
    val permissions = LocalCallPermissions.current
    // Read from memory only on the first composition, so after a restore the spotlight reopens the
    // tile that was full screen.
    var fullscreenTileId by remember { mutableStateOf(memory.tileId) }
    var showTileStats by remember { mutableStateOf(false) }
    // Holds the quality level each tile asked for through SetVideoQuality; it is a snapshot map,
    // so writes recompose the screen.
    val videoQuality = remember { mutableStateMapOf<String, Int>() }
    // The sink reads current when an event fires, so camera and screen share decisions use the
    // latest snapshot even if the lambda was built from an older one.
    val current by rememberUpdatedState(snapshot)
    val ownName = stringResource(R.string.element_call_you)
    // Each tile pair gives tileId and memberId. For example, with ownMemberId m1 and tiles (t1,
    // m1) and (t2, m2), t1 is named ownName and t2 gets snapshot.displayName.
    val tiles = snapshot.tiles.map { (tileId, memberId) ->
        val own = memberId == controller.ownMemberId
        CallTileData(tileId, memberId, if (own) ownName else snapshot.displayName, isOwn = own)
    }
    val context = LocalContext.current
    // Remembered per context, so the system service is looked up once per context.
    val audioManager = remember(context) { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    // The device list is read when the manager is first remembered and is not read again on later
    // compositions.
    val audioDevices = remember(audioManager) {
        audioManager.availableCommunicationDevices.map { it.callAudioDevice() }
    }
    // In picture-in-picture the tile list is empty, while pictureInPictureTileId still names the
    // last tile of the full list.
    val state = ElementCallScreenState(
        snapshot = snapshot,
        tiles = if (pictureInPicture) persistentListOf() else tiles.toImmutableList(),
        fullscreenTileId = fullscreenTileId,
        showTileStats = showTileStats,
        eventSink = { event ->
            when (event) {
                ElementCallScreenEvent.SwitchCamera -> controller.switchCamera()
                // Tile stats are a local flag only; the controller is not told.
                ElementCallScreenEvent.ToggleTileStats -> showTileStats = !showTileStats
                ElementCallScreenEvent.Minimize -> onMinimize()
                ElementCallScreenEvent.ToggleMicrophoneMuted -> controller.toggleMicrophoneMuted()
                // With camera permission, the camera flips from its current state; without it,
                // requestCamera asks, and the shared launcher passes the answer to the camera
                // step.
                ElementCallScreenEvent.ToggleCamera ->
                    if (current.isCameraPermissionGranted) controller.setCameraEnabled(!current.isCameraEnabled) else permissions?.requestCamera()
                // While sharing, this stops the capture; otherwise it launches the capture intent,
                // whose result goes to the capture launcher's handler.
                ElementCallScreenEvent.ToggleScreenShare ->
                    if (current.isScreenSharing) controller.stopScreenCapture() else permissions?.requestScreenCapture()
                // The call is hung up before the window closes.
                ElementCallScreenEvent.HangUp -> {
                    controller.hangUp()
                    onClose()
                }
                ElementCallScreenEvent.ToggleRaisedHand -> controller.toggleRaisedHand()
                // This clears the tile, while ToggleFullscreen below sets it, or clears it when it
                // is already that tile: t2 and then t2 again gives t2 and then null.
                ElementCallScreenEvent.ExitFullscreen -> fullscreenTileId = null
                // The screen asks for this, but the window has nothing to change.
                ElementCallScreenEvent.DismissHandRequestFailure -> Unit
                is ElementCallScreenEvent.ToggleFullscreen ->
                    fullscreenTileId = event.tileId.takeIf { it != fullscreenTileId }
                is ElementCallScreenEvent.SetPictureInPictureSource -> controller.setPictureInPictureSource(event.rect)
                is ElementCallScreenEvent.SelectAudioDevice -> {
                    // The call's sound goes to the chosen output from now on.
                    audioManager.availableCommunicationDevices.firstOrNull { it.callAudioDevice() == event.device }
                        ?.let { audioManager.setCommunicationDevice(it) }
                    // The match uses callAudioDevice equality, which covers the type and id. The
                    // controller is told even when no system device matched and
                    // setCommunicationDevice was skipped.
                    controller.selectAudioDevice(event.device)
                }
                is ElementCallScreenEvent.SetVideoQuality -> videoQuality[event.tileId] = event.quality
            }
            memory.tileId = fullscreenTileId
        },
        // The own tile shows the camera's video while it is on.
        videoFrames = tiles.filter { it.isOwn && snapshot.isCameraEnabled }
            .mapNotNull { tile -> controller.videoFrames(tile.memberId)?.let { tile.tileId to it } }.toMap().toImmutableMap(),
        pictureInPictureTileId = tiles.lastOrNull()?.tileId,
        audioDevices = audioDevices.toImmutableList(),
        videoQuality = videoQuality.toImmutableMap(),
    )
    CallSystemBars()
    // The state is rebuilt on each composition, so the screen always gets a fresh event sink and
    // tile list.
    ElementCallScreen(state, Modifier.fillMaxSize())
}

/**
 * The call's permission steps: the microphone while the call waits for permission, then the camera for a
 * video call. One launcher asks for both, so its answer goes to the step that is open.
 */
@Composable
fun rememberCallPermissions(controller: DefaultElementCallController, snapshot: ElementCallSnapshot): CallPermissions {
    // The context is used by the permission steps and, at request time, to get the
    // MediaProjectionManager.
    val context = LocalContext.current
    val current by rememberUpdatedState(snapshot)
    // Results 0 and 1 are kept per controller, so the launcher's callback always reaches the same
    // two handlers.
    val microphoneResult = remember(controller) { CallLauncherResult(controller, 0) }
    val cameraResult = remember(controller) { CallLauncherResult(controller, 1) }
    // One launcher serves both permissions. Until the current snapshot shows the microphone
    // granted, an answer goes to the microphone result; after that, it goes to the camera result.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (current.isMicrophonePermissionGranted) cameraResult(granted) else microphoneResult(granted)
    }
    // Screen capture answers with an activity result rather than a permission grant, so it needs
    // its own launcher.
    val captureLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        remember(controller) { CallLauncherResult(controller, 2) },
    )
    // Keyed on the connection, so step 0 runs again each time the connection changes.
    LaunchedEffect(controller, snapshot.connection) {
        CallPermissionStep(snapshot, context, controller, launcher, 0).invoke(this)
    }
    // Runs again when the microphone grant changes, so step 1 can follow once the microphone is
    // granted.
    LaunchedEffect(controller, snapshot.isMicrophonePermissionGranted) {
        CallPermissionStep(snapshot, context, controller, launcher, 1).invoke(this)
    }
    // Remembered with both launchers, so the navigator built from these permissions keeps its
    // identity.
    return remember(controller, launcher, captureLauncher) {
        // The MediaProjectionManager is looked up each time screen capture is requested.
        CallPermissions(
            requestCamera = { launcher.launch(Manifest.permission.CAMERA) },
            requestScreenCapture = {
                val projection = context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                captureLauncher.launch(projection.createScreenCaptureIntent())
            },
        )
    }
}

/** The words for where the call stands. */
@Composable
internal fun connectionText(snapshot: ElementCallSnapshot): String = when (val connection = snapshot.connection) {
    // Each connection case maps to one string; Calling fills in the display name and Ended fills
    // in the reason.
    ElementCallConnection.RequestingPermission -> stringResource(R.string.element_call_requesting_permission)
    ElementCallConnection.Connecting -> stringResource(R.string.element_call_connecting)
    is ElementCallConnection.Calling -> stringResource(R.string.element_call_calling, snapshot.displayName)
    is ElementCallConnection.Connected -> stringResource(R.string.element_call_connected)
    is ElementCallConnection.Ended -> stringResource(R.string.element_call_ended, connection.reason)
}

/** The device as the call screen offers it: named after its kind of output. */
private fun AudioDeviceInfo.callAudioDevice() =
    CallAudioDevice("$type:$id", AminAudioOutput.Companion.of(type).name.lowercase().replaceFirstChar { it.titlecase() })

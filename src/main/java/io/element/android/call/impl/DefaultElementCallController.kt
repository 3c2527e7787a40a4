package io.element.android.call.impl

import io.element.android.call.api.ElementCallConnection
import io.element.android.call.api.ElementCallData
import io.element.android.call.api.ElementCallRoomContext
import io.element.android.call.api.ElementCallSnapshot
import io.element.android.call.api.ElementCallWindowRect
import io.element.android.call.api.audio.CallAudioDevice
import io.element.android.call.api.rtc.MatrixRtcCallStatus
import io.element.android.call.api.rtc.MatrixRtcRingPhase
import io.element.android.call.api.rtc.MatrixRtcScreenCaptureToken
import io.element.android.call.api.rtc.MatrixRtcStreamKind
import io.element.android.call.impl.rtc.RustMatrixRtcMediaSession
import io.element.android.call.ui.CallTileKtExternalSyntheticLambda5
import io.element.android.call.impl.video.StandInCamera
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.matrix.rtc.FfiCallStatus
import org.matrix.rtc.FfiVideoFrameData
import org.matrix.rtc.RtcCall
import org.matrix.rtc.RtcClient
import io.element.android.call.ui.CallStageAnimatedSlotLambda
import org.matrix.rtc.FfiLocalTrack
import java.util.concurrent.ConcurrentHashMap

/**
 * Runs one call of the native call screen: asks for the permissions it needs (through the screen), joins the
 * room's call through the RTC core ([rtcClient] makes it) once they are settled, and turns the screen's controls and the call's
 * status into [snapshot].
 */
class DefaultElementCallController(
    callData: ElementCallData,
    val scope: CoroutineScope,
    private val rtcClient: suspend () -> RtcClient,
) {
    private val state = MutableStateFlow(ElementCallSnapshot(callData))
    val snapshot: StateFlow<ElementCallSnapshot> = state
    private var call: RtcCall? = null

    private val camera = StandInCamera()
    private var capture: Job? = null

    /** The own microphone's stream in the call, once joined. */
    var microphone: FfiLocalTrack? = null
        private set

    private var media: RustMatrixRtcMediaSession? = null
    private val cameraFrames = ConcurrentHashMap<String, Flow<FfiVideoFrameData>>()

    /** A member's camera video in the call, once joined, through the call's media session (one flow per member). */
    fun videoFrames(memberId: String): Flow<FfiVideoFrameData>? =
        media?.let { media -> cameraFrames.getOrPut(memberId) { media.videoFrames(memberId, MatrixRtcStreamKind.CAMERA, scope) } }

    /** The own member's id in the call, once joined. */
    val ownMemberId: String? get() = call?.memberId()

    /** The microphone permission's answer: the call goes on when granted, and ends when refused. */
    fun setMicrophonePermissionGranted(granted: Boolean) {
        if (!granted) {
            state.update { it.copy(connection = ElementCallConnection.Ended("microphone permission refused")) }
            return
        }
        state.update { it.copy(isMicrophonePermissionGranted = true) }
        // A video call first asks for the camera; an audio call joins now.
        if (state.value.callData.isAudioCall) join()
    }

    /** Turns the camera on or off; the first answer of a video call's camera step also lets the call join. */
    fun setCameraEnabled(enabled: Boolean) {
        state.update { it.copy(isCameraEnabled = enabled, isCameraPermissionGranted = it.isCameraPermissionGranted || enabled) }
        if (state.value.isMicrophonePermissionGranted) join()
        updateCapture()
    }

    /** While joined with the camera on, its frames go to the call, five a second. */
    private fun updateCapture() {
        val call = call
        if (call != null && state.value.isCameraEnabled && state.value.connection !is ElementCallConnection.Ended) {
            if (capture == null) {
                capture = scope.launch(Dispatchers.Default) {
                    while (isActive) {
                        call.captureVideo(camera.frame(state.value.isFrontCamera, System.nanoTime() / 1000))
                        delay(200)
                    }
                }
            }
        } else {
            capture?.cancel()
            capture = null
        }
    }

    /** Shares the screen with the capture grant that the system's prompt returned. */
    suspend fun startScreenCapture(token: MatrixRtcScreenCaptureToken) {
        state.update { it.copy(isScreenSharing = true) }
    }

    fun stopScreenCapture() = state.update { it.copy(isScreenSharing = false) }

    fun toggleMicrophoneMuted() = state.update { it.copy(isMicrophoneMuted = !it.isMicrophoneMuted) }

    /** The front camera becomes the back one and back again, while the camera is on. */
    fun switchCamera() = state.update { if (it.isCameraEnabled) it.copy(isFrontCamera = !it.isFrontCamera) else it }

    fun toggleRaisedHand() {
        val call = call ?: return
        if (state.value.isHandRaised) call.lowerHand() else call.raiseHand()
        val hands = call.raisedHands()
        state.update { it.copy(isHandRaised = call.memberId() in hands, raisedHands = hands.toImmutableList()) }
    }

    /** The room's name, kind and members, once the homeserver has told them. */
    fun setRoomContext(context: ElementCallRoomContext) =
        state.update { CallTileKtExternalSyntheticLambda5(1, context)(it) as ElementCallSnapshot }

    fun selectAudioDevice(device: CallAudioDevice) = state.update { it.copy(audioDevice = device) }

    fun setPictureInPictureSource(rect: ElementCallWindowRect?) = state.update { it.copy(pictureInPictureSource = rect) }

    /** Leaves the call; one that has not joined yet just ends. */
    fun hangUp() {
        val call = call
        if (call != null) scope.launch { call.leave() } else state.update { it.copy(connection = ElementCallConnection.Ended("hung up")) }
    }

    private fun join() {
        if (state.value.connection != ElementCallConnection.RequestingPermission) return
        state.update { it.copy(connection = ElementCallConnection.Connecting) }
        scope.launch {
            val data = state.value.callData
            // A call the homeserver refuses (e.g. a room not joined) ends as failed.
            val call = runCatching { rtcClient().room(data.roomId).joinCall(data.callee) }
                .onFailure { state.update { it.copy(connection = ElementCallConnection.Ended("failed")) } }
                .getOrNull()?.also { call = it; media = RustMatrixRtcMediaSession(it, CoroutineDispatchers(Dispatchers.IO)) } ?: return@launch
            // The own microphone goes to the call, muted if the controls say so.
            microphone = CallStageAnimatedSlotLambda(3, media!!, state.value.isMicrophoneMuted)() as FfiLocalTrack
            val statuses = call.subscribeStatus()
            while (true) {
                val status = statuses.next()
                val tiles = call.tiles().associate { it.tileId to it.memberId }.toImmutableMap()
                state.update { status.applyTo(it).copy(tiles = tiles) }
                updateCapture()
                if (status is FfiCallStatus.Ended) break
            }
        }
    }

    /** [snapshot] with this status; while calling, the callee is rung as long as the ring phase is ringing. */
    private fun FfiCallStatus.applyTo(snapshot: ElementCallSnapshot): ElementCallSnapshot = when (this) {
        FfiCallStatus.Connecting -> snapshot.copy(connection = ElementCallConnection.Connecting)
        is FfiCallStatus.Calling ->
            CallTileKtExternalSyntheticLambda5(2, MatrixRtcCallStatus.Calling(callee, MatrixRtcRingPhase.of(ring)))(snapshot) as ElementCallSnapshot
        is FfiCallStatus.Connected -> snapshot.copy(connection = ElementCallConnection.Connected(sinceMs.toLong()))
        is FfiCallStatus.Ended -> snapshot.copy(connection = ElementCallConnection.Ended(reason.name.lowercase().replace('_', ' ')))
    }
}

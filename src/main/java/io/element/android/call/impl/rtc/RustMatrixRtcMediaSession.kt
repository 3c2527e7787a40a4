package io.element.android.call.impl.rtc

import io.element.android.call.api.rtc.MatrixRtcStreamKind
import io.element.android.call.api.rtc.MatrixRtcStreamRef
import io.element.android.call.ui.CallStageLambda0
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import org.matrix.rtc.FfiVideoFrameData
import org.matrix.rtc.MediaSession
import org.matrix.rtc.RtcCall
import org.matrix.rtc.connectMediaSession
import java.util.concurrent.ConcurrentHashMap

/**
 * The media of a joined [call] as the call screen takes it: the own camera's frames ([localVideoFrames]) and each remote
 * stream's frames, one flow per stream kept in [remoteVideoFlows], restarted whenever the stream's track is replaced
 * ([trackReplacements] counts the replacements per stream). Frames are fetched on [dispatchers]' io; what the app
 * publishes goes to the RTC core's [mediaSession].
 */
class RustMatrixRtcMediaSession(
    private val call: RtcCall,
    val dispatchers: CoroutineDispatchers,
    val mediaSession: MediaSession = connectMediaSession(call),
) {
    val localMemberId: String get() = call.memberId()
    val localVideoFrames: Flow<FfiVideoFrameData> get() = call.videoFrames(localMemberId)
    val remoteVideoFlows = ConcurrentHashMap<MatrixRtcStreamRef, Flow<FfiVideoFrameData>>()
    val trackReplacements = ConcurrentHashMap<MatrixRtcStreamRef, MutableStateFlow<Int>>()

    /** A member's stream of [kind] as the screen shows it, shared by its collectors in [scope] (CallStageLambda0 branch 7). */
    @Suppress("UNCHECKED_CAST")
    fun videoFrames(memberId: String, kind: MatrixRtcStreamKind, scope: CoroutineScope): Flow<FfiVideoFrameData> =
        CallStageLambda0(this, memberId, kind, scope, 7).invoke(null) as Flow<FfiVideoFrameData>

    /** The frames of the stream's current track, as the media server forwards them; no screen is shared here. */
    fun trackFrames(ref: MatrixRtcStreamRef): Flow<FfiVideoFrameData> =
        if (ref.kind == MatrixRtcStreamKind.CAMERA) call.videoFrames(ref.memberId) else emptyFlow()
}

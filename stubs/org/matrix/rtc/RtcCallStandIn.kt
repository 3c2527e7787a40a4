package org.matrix.rtc

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

/*
 * Stand-in for the call objects of the native RTC core (libmatrix_rtc_ffi: RtcClient, RtcRoom, RtcCall,
 * CallStatusSubscription; a member's video goes through it as FfiVideoFrameData) and for the media server (SFU) behind them, which can't be had. It runs in
 * process and drives a call's status from what the app does (join, hang up) and from what the other
 * side does: its call membership in the room's state, through the host's MatrixBackend, or, without one,
 * [RtcMediaServer.answer] and [RtcMediaServer.hangUp], with the binding's FfiCallStatus records.
 */

/** The RTC core's client for one Matrix session: [backend] is the host's Matrix surface. */
class RtcClient(private val backend: MatrixBackend?) {
    fun room(roomId: String): RtcRoom = RtcRoom(roomId, backend)
}

/** One room's calls. */
class RtcRoom internal constructor(private val roomId: String, private val backend: MatrixBackend?) {
    fun roomId(): String = roomId

    /**
     * Joins the room's call, calling [callee]: the call connects, then rings until the other side answers. With a
     * [backend], the own membership goes into the room's state and the callee's membership events drive the call.
     */
    suspend fun joinCall(callee: String): RtcCall {
        val memberId = backend?.ownUserId() ?: "@me:local"
        val call = RtcCall(roomId, callee, memberId, backend)
        RtcMediaServer.calls[roomId] = call
        if (backend != null) {
            backend.sendStateEvent(roomId, CALL_MEMBER, "_$memberId", "{\"joined\":true}")
            call.subscription = backend.subscribeRoom(roomId, FfiRoomSubjects(emptyList(), listOf(CALL_MEMBER), emptyList(), false, false, false), call.sink)
        }
        // The member is in the call once its media is connected; the callee is rung until it joins.
        call.update(FfiCallStatus.Calling(callee, FfiRingPhase.RINGING, FfiMediaPhase.CONNECTED))
        return call
    }
}

/** A joined call. Its status moves Connecting → Calling → Connected → Ended. */
class RtcCall internal constructor(
    private val roomId: String,
    private val callee: String,
    private val memberId: String,
    private val backend: MatrixBackend? = null,
) {
    private val joinedAtMs = System.currentTimeMillis()
    internal var subscription: BackendSubscription? = null
    private val status = MutableStateFlow<FfiCallStatus>(FfiCallStatus.Connecting)
    private val hands = MutableStateFlow<List<String>>(emptyList())

    fun roomId(): String = roomId
    fun memberId(): String = memberId
    fun status(): FfiCallStatus = status.value
    fun isLive(): Boolean = status.value is FfiCallStatus.Connected
    fun memberCount(): UInt = when (status.value) {
        is FfiCallStatus.Connected -> 2u
        is FfiCallStatus.Ended -> 0u
        else -> 1u
    }

    /**
     * The call's tiles: the own member's, and the callee's once it has joined. They come over the binding as
     * the native core hands them out, lowered into a buffer and lifted back.
     */
    fun tiles(): List<FfiCallTile> {
        val tiles = listOf(FfiCallTile("own", memberId)) +
            if (status.value is FfiCallStatus.Connected) listOf(FfiCallTile("member-$callee", callee)) else emptyList()
        val buf = ByteBuffer.allocate(FfiConverterSequenceTypeFfiCallTile.allocationSize(tiles).toInt())
        FfiConverterSequenceTypeFfiCallTile.write(tiles, buf)
        return FfiConverterSequenceTypeFfiCallTile.read(buf.flip())
    }

    /** The own member's captured camera frames go to the media server, which forwards them to whoever watches. */
    fun captureVideo(frame: FfiVideoFrameData) {
        videoStream(memberId).tryEmit(frame)
    }

    /** A member's video as the media server forwards it: the latest frame, then each new one. */
    fun videoFrames(memberId: String): Flow<FfiVideoFrameData> = videoStream(memberId)

    private val videos = ConcurrentHashMap<String, MutableSharedFlow<FfiVideoFrameData>>()

    private fun videoStream(memberId: String) = videos.getOrPut(memberId) {
        MutableSharedFlow(replay = 1, extraBufferCapacity = 4, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    }

    /** Each subscription hands out every status change, starting with the current one. */
    fun subscribeStatus(): CallStatusSubscription = CallStatusSubscription(status)

    fun raiseHand() { hands.value = (hands.value - memberId) + memberId }
    fun lowerHand() { hands.value = hands.value - memberId }
    fun raisedHands(): List<String> = hands.value

    /** Leaves the call: it ends for both sides. */
    suspend fun leave() {
        end(FfiCallEnd.HUNG_UP)
        backend?.sendStateEvent(roomId, CALL_MEMBER, "_$memberId", "{\"joined\":false}")
    }

    /** The other members' call membership since this call was joined: joining connects, leaving ends the call. */
    internal val sink = object : RoomSink {
        override fun onStateEvents(events: List<FfiEventIn>) {
            for (event in events) {
                if (event.sender == memberId || event.stateKey != "_${event.sender}" || event.originServerTs.toLong() < joinedAtMs) continue
                if ("\"joined\":true" in event.contentJson.replace(" ", "")) {
                    if (status.value is FfiCallStatus.Calling) update(FfiCallStatus.Connected(event.originServerTs, false))
                } else {
                    end(if (status.value is FfiCallStatus.Calling) FfiCallEnd.DECLINED else FfiCallEnd.HUNG_UP)
                }
            }
        }

        override fun onTimelineEvents(events: List<FfiEventIn>) = Unit
        override fun onJoinedMembers(userIds: List<String>) = Unit
        override fun onStickyEvents(events: List<FfiEventIn>) = Unit
        override fun onRedaction(redactedEventId: String) = Unit
        override fun onEncryption(encrypted: Boolean) = Unit
    }

    internal fun update(next: FfiCallStatus) {
        if (status.value !is FfiCallStatus.Ended) status.value = next
    }

    internal fun end(reason: FfiCallEnd) {
        update(FfiCallStatus.Ended(reason))
        subscription?.cancel()
        RtcMediaServer.calls.remove(roomId, this)
    }
}

/** Hands out a call's status changes one by one. */
class CallStatusSubscription internal constructor(private val status: MutableStateFlow<FfiCallStatus>) {
    private var last: FfiCallStatus? = null

    /** The next status that differs from the last one handed out; waits for a change. */
    suspend fun next(): FfiCallStatus = status.first { it != last }.also { last = it }
}

/** The state event type of a member's call membership; its state key is "_" and the member's user id. */
const val CALL_MEMBER = "org.matrix.msc3401.call.member"

/** The media server's view of the other side of each room's call. */
object RtcMediaServer {
    internal val calls = ConcurrentHashMap<String, RtcCall>()

    /** The other side joins the room's call: it connects. Returns false when no call rings there. */
    fun answer(roomId: String, nowMs: Long = System.currentTimeMillis()): Boolean {
        val call = calls[roomId] ?: return false
        if (call.status() !is FfiCallStatus.Calling) return false
        call.update(FfiCallStatus.Connected(nowMs.toULong(), false))
        return true
    }

    /** The other side leaves or declines: the call ends (declined while still ringing). */
    fun hangUp(roomId: String): Boolean {
        val call = calls[roomId] ?: return false
        call.end(if (call.status() is FfiCallStatus.Calling) FfiCallEnd.DECLINED else FfiCallEnd.HUNG_UP)
        return true
    }
}

package org.matrix.rtc

/*
 * Stand-in for the native RTC core's media session of a joined call (libmatrix_rtc_ffi: connect_media_session,
 * MediaSession, FfiLocalTrack), which can't be had: the own streams that the app publishes to the media server, in process.
 * No audio is captured or sent.
 */

/** The media session of [call]: the own streams published to the media server. */
class MediaSession internal constructor(private val call: RtcCall) {
    /** Publishes a stream of the asked kind, muted or not; a call that has ended takes none. */
    suspend fun publish(options: FfiPublishOptions): FfiLocalTrack {
        check(call.status() !is FfiCallStatus.Ended) { "the call has ended" }
        return FfiLocalTrack(options.kind, options.startMuted)
    }
}

/** One own published stream. */
class FfiLocalTrack internal constructor(private val kind: FfiStreamKind, val muted: Boolean) {
    fun kind(): FfiStreamKind = kind
}

/** Connects the media of a joined [call]. */
fun connectMediaSession(call: RtcCall): MediaSession = MediaSession(call)

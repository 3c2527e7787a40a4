package io.element.android.call.impl.rtc.media

import android.media.AudioTrack
import io.element.android.call.api.rtc.MatrixRtcAudioLevel

/** The call's remote audio playback. */
object AudioPlayback {
    /** One remote stream played on its own [track]; [lock] guards the track against its release. */
    class Player(val track: AudioTrack) {
        val lock = Any()
        var isReleased = false
            private set

        fun release() = synchronized(lock) {
            if (!isReleased) {
                isReleased = true
                track.release()
            }
        }
    }
}

/** Hears a remote audio stream's level, by the stream's id. */
typealias MatrixRtcAudioLevelListener = (String, MatrixRtcAudioLevel) -> Unit

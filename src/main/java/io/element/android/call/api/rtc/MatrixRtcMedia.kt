package io.element.android.call.api.rtc

/** The kind of a member's media stream in the call. */
enum class MatrixRtcStreamKind { CAMERA, SCREEN_SHARE }

/** One member's stream of one [kind]: the key of the call's per-stream frame flows. */
data class MatrixRtcStreamRef(val memberId: String, val kind: MatrixRtcStreamKind)

/**
 * A remote audio stream's health at one moment: its [level] (0 to 1), the PCM frames played so far ([frameCount]), how fast
 * they arrive against real time ([realtimeRatio], 1 keeps up) and the playback's AudioTrack under-runs so far ([underruns]).
 */
data class MatrixRtcAudioLevel(val level: Float, val frameCount: Long, val realtimeRatio: Float, val underruns: Int)

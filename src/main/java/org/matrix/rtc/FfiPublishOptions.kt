package org.matrix.rtc

/**
 * What to publish to the call: a stream of [kind], its [audio] capture (for an audio kind) or [video] capture (for a
 * video kind; null: the camera's own size), sent in several qualities when [simulcast], and muted from the start when [startMuted].
 */
data class FfiPublishOptions(
    var kind: FfiStreamKind,
    var audio: FfiAudioSourceConfig?,
    var video: FfiVideoSourceConfig?,
    var simulcast: Boolean,
    var startMuted: Boolean,
) {
    companion object
}

/** How the own video is captured: the frames' [width] and [height]. */
data class FfiVideoSourceConfig(var width: UInt, var height: UInt)

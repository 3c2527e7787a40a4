package io.element.android.libraries.mediaviewer.impl.local.player

/** The video controls' state: shown or not, and whether the video plays. */
data class MediaPlayerControllerState(val isVisible: Boolean, val isPlaying: Boolean)

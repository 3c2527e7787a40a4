package io.element.android.libraries.mediaviewer.impl.local.video

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import io.element.android.libraries.mediaviewer.impl.local.player.MediaPlayerControllerState

/**
 * Ties [exoPlayer] to the screen: it reports to [playerListener] while shown and is released when it leaves; it plays
 * while the page [isDisplayed] and the controls say so (or [autoplay]), and pauses otherwise.
 */
@Composable
fun ExoPlayerLifecycleHelper(
    exoPlayer: ExoPlayer,
    autoplay: Boolean,
    isDisplayed: Boolean,
    playerListener: Player.Listener,
    mediaPlayerControllerState: MediaPlayerControllerState,
) {
    DisposableEffect(exoPlayer) {
        exoPlayer.addListener(playerListener)
        onDispose {
            exoPlayer.removeListener(playerListener)
            exoPlayer.release()
        }
    }
    LaunchedEffect(isDisplayed, autoplay, mediaPlayerControllerState.isPlaying) {
        if (isDisplayed && (autoplay || mediaPlayerControllerState.isPlaying)) exoPlayer.play() else exoPlayer.pause()
    }
}

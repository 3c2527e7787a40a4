package io.element.android.libraries.mediaviewer.impl.local.video

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import io.element.android.libraries.audio.api.AudioFocus
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.mediaviewer.api.local.LocalMedia
import io.element.android.libraries.mediaviewer.impl.local.LocalMediaViewState

/**
 * A local video in the media viewer, while [isDisplayed]: no video is decoded here (the player is a device part
 * not rebuilt), so the frame shows the media's name on black, above [bottomPaddingInPixels].
 */
@Composable
fun MediaVideoView(
    isDisplayed: Boolean,
    localMediaViewState: LocalMediaViewState,
    bottomPaddingInPixels: Int,
    localMedia: LocalMedia?,
    autoplay: Boolean,
    audioFocus: AudioFocus?,
    isUserSelected: Boolean,
    modifier: Modifier,
) {
    if (!isDisplayed) return
    val bottom = with(LocalDensity.current) { bottomPaddingInPixels.toDp() }
    Box(modifier.fillMaxSize().background(Color.Black).padding(bottom = bottom), contentAlignment = Alignment.Center) {
        Text(localMedia?.name ?: localMedia?.uri.orEmpty(), color = Color.White)
    }
}

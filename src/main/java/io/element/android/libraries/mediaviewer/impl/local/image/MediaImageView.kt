package io.element.android.libraries.mediaviewer.impl.local.image

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.mediaviewer.api.local.LocalMedia
import io.element.android.libraries.mediaviewer.impl.local.LocalMediaViewState

/**
 * A local image in the viewer; a tap calls [onClick]. No image decoder runs here, so the image shows as its name,
 * or a spinner while [isLoading].
 */
@Composable
fun MediaImageView(localMediaViewState: LocalMediaViewState, localMedia: LocalMedia, isLoading: Boolean, onClick: () -> Unit, modifier: Modifier) {
    Box(modifier.fillMaxSize().clickable(onClick = onClick), contentAlignment = Alignment.Center) {
        if (isLoading) CircularProgressIndicator() else Text(localMedia.name ?: localMedia.uri)
    }
}

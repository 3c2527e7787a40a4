package io.element.android.libraries.mediaviewer.impl.viewer

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import dz.nextbit.amin.R

/** The page of a media still loading; [onDismiss] closes the viewer. */
@Composable
fun MediaViewerLoadingPage(onDismiss: () -> Unit, modifier: Modifier) {
    Column(modifier) {
        Text(stringResource(R.string.screen_media_viewer_loading))
        TextButton(onClick = onDismiss) { Text("×") }
    }
}

/** The page of a media that could not load; [onRetry] loads it again. */
@Composable
fun MediaViewerErrorPage(onRetry: () -> Unit, modifier: Modifier) {
    Column(modifier) {
        Text(stringResource(R.string.screen_media_viewer_error))
        TextButton(onClick = onRetry) { Text(stringResource(R.string.action_retry)) }
    }
}

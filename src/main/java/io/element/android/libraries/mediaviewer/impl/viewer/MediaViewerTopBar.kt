package io.element.android.libraries.mediaviewer.impl.viewer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.Text

/** A page of the media viewer. */
sealed interface MediaViewerPageData {
    /** A media to show: its file name, who sent it and when. */
    data class MediaViewerData(val fileName: String, val senderName: String, val dateSent: String) : MediaViewerPageData
}

/**
 * The media viewer's top bar: back ([onBackClick]), who sent the media and when, and its actions: details
 * ([onInfoClick]), share ([onShareClick]) and, once [canDownload], download ([onDownloadClick]).
 */
@Composable
fun MediaViewerTopBar(
    data: MediaViewerPageData.MediaViewerData,
    canDownload: Boolean,
    onBackClick: () -> Unit,
    onInfoClick: () -> Unit,
    onShareClick: () -> Unit,
    onDownloadClick: () -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = onBackClick) { Text(stringResource(R.string.action_back)) }
        Column(modifier = Modifier.weight(1f)) {
            Text(text = data.senderName, color = ElementTheme.colors.textPrimary, style = ElementTheme.typography.fontBodyMdMedium)
            Text(text = data.dateSent, color = ElementTheme.colors.textSecondary, style = ElementTheme.typography.fontBodySmRegular)
        }
        TextButton(onClick = onInfoClick) { Text(stringResource(R.string.screen_media_viewer_info)) }
        TextButton(onClick = onShareClick) { Text(stringResource(R.string.screen_media_details_share)) }
        if (canDownload) TextButton(onClick = onDownloadClick) { Text(stringResource(R.string.screen_media_details_download)) }
    }
}

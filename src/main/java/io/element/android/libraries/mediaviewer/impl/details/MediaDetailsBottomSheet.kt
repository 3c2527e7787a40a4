package io.element.android.libraries.mediaviewer.impl.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.Text

/** What the media viewer's bottom sheet shows. */
sealed interface MediaBottomSheetState {
    /** The details of the media of event [eventId]: its file name, who sent it and when. */
    data class Details(val eventId: String, val fileName: String, val senderName: String, val dateSent: String) : MediaBottomSheetState
}

/**
 * The details of a media and what may be done with it; each action gets the media's event id. [onDismiss] closes
 * the sheet.
 */
@Composable
fun MediaDetailsBottomSheet(
    state: MediaBottomSheetState.Details,
    onViewInTimeline: (String) -> Unit,
    onShare: (String) -> Unit,
    onForward: (String) -> Unit,
    onDownload: (String) -> Unit,
    onDelete: (String) -> Unit,
    onCopyLink: (String) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier,
) {
    Column(modifier = modifier.fillMaxWidth().padding(16.dp)) {
        Text(text = state.fileName, color = ElementTheme.colors.textPrimary, style = ElementTheme.typography.fontBodyLgMedium)
        Text(text = "${state.senderName} · ${state.dateSent}", color = ElementTheme.colors.textSecondary, style = ElementTheme.typography.fontBodySmRegular)
        listOf(
            R.string.screen_media_details_view_in_timeline to onViewInTimeline,
            R.string.screen_media_details_share to onShare,
            R.string.screen_media_details_forward to onForward,
            R.string.screen_media_details_download to onDownload,
            R.string.screen_media_details_copy_link to onCopyLink,
            R.string.screen_media_details_delete to onDelete,
        ).forEach { (text, onClick) ->
            TextButton(onClick = { onClick(state.eventId) }) { Text(stringResource(text)) }
        }
        TextButton(onClick = onDismiss) { Text(stringResource(R.string.action_close)) }
    }
}

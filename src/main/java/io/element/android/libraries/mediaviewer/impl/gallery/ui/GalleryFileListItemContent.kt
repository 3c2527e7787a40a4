/*
 * Lays out one file row in the gallery list. The full-width row sends taps and long presses to the
 * caller. Inside it, an icon comes first, then a column with the file name above the size. Only
 * the size's colour changes with the download state.
 */
package io.element.android.libraries.mediaviewer.impl.gallery.ui

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.Text

/**
 * A file in the media gallery's list: its [icon], [fileName] and [fileSize], the size dimmed while the file is not
 * [isDownloaded]. A tap goes to [onClick], a long press to [onLongClick].
 */
@Composable
fun GalleryFileListItemContent(
    fileName: String,
    fileSize: String,
    icon: ImageVector,
    isDownloaded: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    // combinedClickable comes before padding, so the 16dp padding lies inside the touch area and
    // the whole row, edges included, responds.
    Row(
        modifier = Modifier.fillMaxWidth().combinedClickable(onClick = onClick, onLongClick = onLongClick).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // With a null contentDescription, screen readers skip the icon and read only the texts
        // beside it.
        Icon(imageVector = icon, contentDescription = null)
        Column {
            Text(text = fileName, color = ElementTheme.colors.textPrimary, style = ElementTheme.typography.fontBodyLgMedium)
            // A downloaded file's size uses the primary text colour. Otherwise the secondary
            // colour sets it apart from the name above.
            Text(
                text = fileSize,
                color = if (isDownloaded) ElementTheme.colors.textPrimary else ElementTheme.colors.textSecondary,
                style = ElementTheme.typography.fontBodySmRegular,
            )
        }
    }
}

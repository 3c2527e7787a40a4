/*
 * Lays out the caption warning as a column: the warning string from resources, then one button
 * whose tap only calls onDismiss.
 */
package io.element.android.libraries.textcomposer

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import dz.nextbit.amin.R

/** Warns that captions may not show everywhere; [onDismiss] closes the warning. */
@Composable
fun CaptionWarningBottomSheet(onDismiss: () -> Unit, modifier: Modifier) {
    // The modifier goes on the column, so the caller sizes and places the whole warning.
    Column(modifier) {
        Text(stringResource(R.string.screen_media_upload_caption_warning))
        TextButton(onClick = onDismiss) { Text("OK") }
    }
}

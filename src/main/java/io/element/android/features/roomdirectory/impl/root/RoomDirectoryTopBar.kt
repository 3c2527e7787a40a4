/*
 * Draws a single header row, vertically centred and taking the caller's modifier: a text button
 * that calls onBackClick, then the localized directory search title.
 */
package io.element.android.features.roomdirectory.impl.root

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import dz.nextbit.amin.R

/** The room directory's title with a back button that runs [onBackClick]. */
@Composable
fun RoomDirectoryTopBar(onBackClick: () -> Unit, modifier: Modifier) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // The arrow is a literal character rather than a string resource, so it is not translated.
        TextButton(onClick = onBackClick) { Text("←") }
        Text(stringResource(R.string.screen_room_directory_search_title))
    }
}

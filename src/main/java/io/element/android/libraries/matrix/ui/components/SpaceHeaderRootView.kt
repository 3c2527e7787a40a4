/*
 * Shows the header above the list of all spaces. It is a full-width column, padded 16 dp on every
 * side, with a title in the small heading style above a description in the secondary text colour.
 * Both texts come from string resources.
 */
package io.element.android.libraries.matrix.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.Text

/** The header of the list of all spaces: its title and what spaces are. */
@Composable
fun SpaceHeaderRootView(modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth().padding(16.dp)) {
        Text(stringResource(R.string.screen_space_list_title), style = ElementTheme.typography.fontHeadingSmMedium)
        // The description is the second child of the column, so it sits under the title.
        Text(stringResource(R.string.screen_space_list_description), color = ElementTheme.colors.textSecondary)
    }
}

/*
 * Top bar of the selection mode: a close button calling onBackClick, a count label filling the
 * width left over, and a delete button calling onRemoveClick.
 */
package io.element.android.features.space.impl.root

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import dz.nextbit.amin.R
import io.element.android.libraries.designsystem.theme.components.Text

/** The space's top bar while rooms are being picked: how many are, leaving the mode, and removing them when [canRemove]. */
@Composable
fun ManageModeTopBar(selectedCount: Int, canRemove: Boolean, onBackClick: () -> Unit, onRemoveClick: () -> Unit, modifier: Modifier) {
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBackClick) { Icon(Icons.Filled.Close, stringResource(R.string.action_close)) }
        // selectedCount goes in twice, once to pick the locale's plural form and once as the
        // number filled in.
        Text(pluralStringResource(R.plurals.screen_space_selected_count, selectedCount, selectedCount), modifier = Modifier.weight(1f))
        // Enabled only when canRemove and at least one room is picked; canRemove true with 0
        // selected keeps delete off.
        IconButton(onClick = onRemoveClick, enabled = canRemove && selectedCount > 0) { Icon(Icons.Filled.Delete, contentDescription = null) }
    }
}

/*
 * Draws the room list's top-bar action buttons into the caller's Row. The space-filter button
 * appears only on request, and the overflow menu button always appears. Neither button keeps
 * state, and each click goes straight back to the caller.
 */
package io.element.android.features.home.impl.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import io.element.android.features.home.impl.spacefilters.SpaceFiltersState

/** The room list's top-bar actions: the filter by space when [showSpaceFilter] (its state to [onMenuAction]), and the menu. */
@Composable
fun RowScope.RoomListMenuItems(
    onMenuClick: () -> Unit,
    onMenuAction: (SpaceFiltersState) -> Unit,
    showSpaceFilter: Boolean,
    spaceFiltersState: SpaceFiltersState,
) {
    if (showSpaceFilter) {
        // The selected space's name is the icon's content description. The click returns the same
        // state object it was given.
        IconButton(onClick = { onMenuAction(spaceFiltersState) }) { Icon(Icons.Filled.FilterList, spaceFiltersState.selectedSpaceName) }
    }
    IconButton(onClick = onMenuClick) { Icon(Icons.Filled.MoreVert, contentDescription = null) }
}

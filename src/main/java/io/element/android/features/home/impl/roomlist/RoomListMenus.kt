/*
 * Draws the room list's two menus as padded columns: a title line, then text buttons that each
 * pass the room id to their callback. The title is the room's name, or its id when the name is
 * null. A button whose flag is false is left out of the column, not disabled.
 */
package io.element.android.features.home.impl.roomlist

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.libraries.designsystem.theme.components.Text

/** A room's long-press menu: its settings, leaving it, and reporting it when [canReportRoom]; each gets the room id. */
@Composable
fun RoomListContextMenu(
    contextMenu: RoomListState.ContextMenu.Shown,
    canReportRoom: Boolean,
    onRoomSettingsClick: (String) -> Unit,
    onLeaveRoomClick: (String) -> Unit,
    onReportRoomClick: (String) -> Unit,
) {
    Column(Modifier.padding(16.dp)) {
        // Falls back to the id when the name is null, so an unnamed room still has a title.
        Text(contextMenu.roomName ?: contextMenu.roomId)
        TextButton(onClick = { onRoomSettingsClick(contextMenu.roomId) }) { Text(stringResource(R.string.common_settings)) }
        TextButton(onClick = { onLeaveRoomClick(contextMenu.roomId) }) { Text(stringResource(R.string.action_leave_room)) }
        // With canReportRoom false no report button is composed, and the menu offers only settings
        // and leave.
        if (canReportRoom) TextButton(onClick = { onReportRoomClick(contextMenu.roomId) }) { Text(stringResource(R.string.action_report_room)) }
    }
}

/** The menu to decline an invite: decline, or decline and block the inviter when [canBlockUser]. */
@Composable
fun RoomListDeclineInviteMenu(
    menu: RoomListState.DeclineInviteMenu.Shown,
    canBlockUser: Boolean,
    onDeclineClick: (String) -> Unit,
    onDeclineAndBlockClick: (String) -> Unit,
) {
    // Read once, so the title fallback and both buttons use the same id from the summary.
    val roomId = menu.roomSummary.roomId
    Column(Modifier.padding(16.dp)) {
        Text(menu.roomSummary.name ?: roomId)
        TextButton(onClick = { onDeclineClick(roomId) }) { Text(stringResource(R.string.action_decline)) }
        // Without canBlockUser only the plain decline button is offered.
        if (canBlockUser) TextButton(onClick = { onDeclineAndBlockClick(roomId) }) { Text(stringResource(R.string.action_decline_and_block)) }
    }
}

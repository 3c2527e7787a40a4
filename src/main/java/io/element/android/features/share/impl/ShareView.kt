/*
 * Renders the share screen from a ShareState and sends the user's input back through
 * state.eventSink: tapping a room row emits ToggleRoom with that room's id, and the send button
 * emits Share. The state's shareAction decides the bottom part: a failure adds an error line,
 * loading swaps the button for a spinner, and success leaves the button disabled.
 */
package io.element.android.features.share.impl

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.libraries.architecture.AsyncAction

/** The share screen: what is shared, the rooms to share it into, and the button that sends it. */
@Composable
fun ShareView(
    state: ShareState,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once so that every check below tests the same action value.
    val action = state.shareAction
    Column(
        modifier = modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        TextButton(onClick = onBackClick) { Text(stringResource(R.string.action_back)) }
        Text(stringResource(R.string.screen_share_title), style = MaterialTheme.typography.headlineSmall)
        // When content is null the placeholder is shown, and the send button below stays disabled.
        Text(state.content ?: stringResource(R.string.screen_share_nothing))
        state.rooms.forEach { room ->
            val selected = room.roomId in state.selectedRoomIds
            // The whole row is toggleable, so a tap on the name or the box emits ToggleRoom; the
            // checkbox only mirrors selected.
            Row(
                modifier = Modifier.fillMaxWidth().toggleable(selected) { state.eventSink(ShareEvent.ToggleRoom(room.roomId)) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Checkbox(checked = selected, onCheckedChange = null)
                Text(room.name)
            }
        }
        if (action is AsyncAction.Failure) {
            Text(stringResource(R.string.screen_share_failed), color = MaterialTheme.colorScheme.error)
        }
        // While loading, the spinner takes the button's place, so Share can't be tapped again
        // mid-send.
        if (action == AsyncAction.Loading) {
            CircularProgressIndicator()
        } else {
            // Enabled with content, at least one ticked room and no success yet; content, one room
            // and a Failure give an enabled button to retry.
            Button(
                onClick = { state.eventSink(ShareEvent.Share) },
                enabled = state.content != null && state.selectedRoomIds.isNotEmpty() && action !is AsyncAction.Success,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(R.string.action_send))
            }
        }
    }
}

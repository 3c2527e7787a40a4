/*
 * Renders a ConfigureRoomState and keeps no state of its own. Every name edit, join-rule pick and
 * create tap goes to state.eventSink as a ConfigureRoomEvent, and the presenter's next state
 * drives the recomposition. The progress spinner, the error text and the button's state all follow
 * from createRoomAction.
 */
package io.element.android.features.createroom.impl.configureroom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.libraries.architecture.AsyncAction

/** The configure-room screen: name, topic, who may join, and the button that creates the room. */
@Composable
fun ConfigureRoomView(
    state: ConfigureRoomState,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once, so every check below sees the same value and the Failure check narrows it by
    // smart cast.
    val action = state.createRoomAction
    Column(
        modifier = modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        TextButton(onClick = onBackClick) { Text(stringResource(R.string.action_back)) }
        Text(stringResource(R.string.screen_create_room_title), style = MaterialTheme.typography.headlineSmall)
        // Positional arguments: not a space, no avatar URL and a no-op avatar click, all of which
        // RoomNameWithAvatar ignores.
        RoomAddress.RoomNameWithAvatar(
            false,
            state.roomName,
            "",
            {},
            { name: String -> state.eventSink(ConfigureRoomEvent.RoomNameChanged(name)) },
            Modifier,
        )
        RoomAddress.RoomTopic(state.topic, { state.eventSink(ConfigureRoomEvent.TopicChanged(it)) }, Modifier)
        // Each option pairs a JoinRuleItem singleton with its label. Rows compare it to
        // state.joinRuleItem with ==, so picking Public sends JoinRuleChanged(Public.INSTANCE),
        // and once the presenter stores it, that row shows as selected.
        listOf(
            JoinRuleItem.PrivateVisibility.Private.INSTANCE to R.string.screen_create_room_private_option_title,
            JoinRuleItem.PublicVisibility.Public.INSTANCE to R.string.screen_create_room_public_option_title,
            JoinRuleItem.PublicVisibility.AskToJoin.INSTANCE to R.string.screen_create_room_ask_to_join_option_title,
        ).forEach { (item, title) ->
            val onSelect = { state.eventSink(ConfigureRoomEvent.JoinRuleChanged(item)) }
            // The row and its radio button share onSelect, so tapping either one picks the same
            // item.
            Row(
                modifier = Modifier.fillMaxWidth().selectable(selected = state.joinRuleItem == item, onClick = onSelect),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = state.joinRuleItem == item, onClick = onSelect)
                Text(stringResource(title))
            }
        }
        // Stays shown until the next create tap sets the action to Loading.
        if (action is AsyncAction.Failure) {
            Text(stringResource(R.string.screen_create_room_error_creating_room), color = MaterialTheme.colorScheme.error)
        }
        // While loading, the spinner replaces the button, so no second create can be tapped.
        if (action == AsyncAction.Loading) {
            CircularProgressIndicator()
        } else {
            // Needs a non-blank name, so "  " keeps the button disabled. After Success it stays
            // disabled while ConfigureRoomNode passes the room id to its callbacks.
            Button(
                onClick = { state.eventSink(ConfigureRoomEvent.CreateRoom) },
                enabled = state.roomName.isNotBlank() && action !is AsyncAction.Success,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(R.string.screen_create_room_action_create_room))
            }
        }
    }
}

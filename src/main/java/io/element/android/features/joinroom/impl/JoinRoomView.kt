package io.element.android.features.joinroom.impl

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.libraries.architecture.AsyncAction

/** The join-room screen: the room's address, what the room is, and the button that joins it or asks to. */
@Composable
fun JoinRoomView(
    state: JoinRoomState,
    showAddressField: Boolean,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        TextButton(onClick = onBackClick) { Text(stringResource(R.string.action_back)) }
        Text(stringResource(R.string.screen_join_room_title), style = MaterialTheme.typography.headlineSmall)
        if (showAddressField) {
            OutlinedTextField(
                value = state.roomIdOrAlias,
                onValueChange = { state.eventSink(JoinRoomEvent.AddressChanged(it)) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.screen_join_room_address_label)) },
                singleLine = true,
            )
            Button(onClick = { state.eventSink(JoinRoomEvent.LoadPreview) }, enabled = state.roomIdOrAlias.isNotBlank()) {
                Text(stringResource(R.string.screen_join_room_find_action))
            }
        }
        JoinRoomContent(state.contentState)
        JoinRoomFooter(state.joinAuthorisationStatus, state.joinAction, onJoinClick = { state.eventSink(JoinRoomEvent.JoinRoom) })
    }
}

/** The room as the user may see it before joining: its name, alias and topic. */
@Composable
private fun JoinRoomContent(contentState: ContentState) {
    when (contentState) {
        ContentState.Unknown -> Unit
        is ContentState.Failure -> Text(stringResource(R.string.screen_join_room_not_found), color = MaterialTheme.colorScheme.error)
        is ContentState.Loaded -> {
            Text(contentState.name, style = MaterialTheme.typography.titleLarge)
            contentState.alias?.let { Text(it) }
            contentState.topic?.let { Text(it) }
        }
    }
}

/** What the user may do about the room: a button to join or ask to join, or why not. */
@Composable
private fun JoinRoomFooter(status: JoinAuthorisationStatus, joinAction: AsyncAction<String>, onJoinClick: () -> Unit) {
    if (joinAction is AsyncAction.Failure) {
        Text(stringResource(R.string.screen_join_room_fail_message), color = MaterialTheme.colorScheme.error)
    }
    if (joinAction == AsyncAction.Loading) {
        CircularProgressIndicator()
        return
    }
    val action = when (status) {
        JoinAuthorisationStatus.CanJoin -> R.string.screen_join_room_join_action
        JoinAuthorisationStatus.CanKnock -> R.string.screen_join_room_knock_action
        JoinAuthorisationStatus.IsInvited -> R.string.screen_join_room_accept_invite_action
        else -> null
    }
    if (action != null) {
        Button(onClick = onJoinClick, modifier = Modifier.fillMaxWidth()) { Text(stringResource(action)) }
    }
    val message = when (status) {
        JoinAuthorisationStatus.IsKnocked -> R.string.screen_join_room_knock_sent
        JoinAuthorisationStatus.NeedInvite -> R.string.screen_join_room_invite_required
        JoinAuthorisationStatus.IsBanned -> R.string.screen_join_room_banned
        JoinAuthorisationStatus.IsJoined -> R.string.screen_join_room_joined
        else -> null
    }
    message?.let { Text(stringResource(it)) }
}

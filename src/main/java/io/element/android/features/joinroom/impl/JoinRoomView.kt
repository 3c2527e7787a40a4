package io.element.android.features.joinroom.impl

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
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
import io.element.android.libraries.architecture.Restart
import io.element.android.libraries.designsystem.atomic.pages.HeaderFooterLayout
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias

/**
 * The join-room screen: the room's address, what the room is (the content slot, drawn by [JoinRoomContent]), and the
 * button that joins it or asks to (the footer slot, drawn by [JoinRoomFooter]).
 */
@Composable
fun JoinRoomView(
    state: JoinRoomState,
    showAddressField: Boolean,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val address = state.roomIdOrAlias.trim()
    val roomIdOrAlias = if (address.startsWith("!")) RoomIdOrAlias.Id(RoomId(address)) else RoomIdOrAlias.Alias(address)
    val onJoinClick = { state.eventSink(JoinRoomEvent.JoinRoom) }
    HeaderFooterLayout(
        header = {
            TextButton(onClick = onBackClick) { Text(stringResource(R.string.action_back)) }
            Text(stringResource(R.string.screen_join_room_title), style = MaterialTheme.typography.headlineSmall)
        },
        content = {
            Restart(JoinRoomViewKtExternalSyntheticLambda37(roomIdOrAlias, state.contentState, state.roomIdOrAlias, showAddressField, state.eventSink, Modifier, 0, 0))
        },
        isScrollable = true,
        contentPadding = PaddingValues(16.dp),
        modifier = modifier,
        footer = {
            val joinAction = state.joinAction
            if (joinAction is AsyncAction.Failure) {
                Text(stringResource(R.string.screen_join_room_fail_message), color = MaterialTheme.colorScheme.error)
            }
            if (joinAction == AsyncAction.Loading) {
                CircularProgressIndicator()
            } else {
                val noAction = {}
                Restart(
                    JoinRoomViewKtExternalSyntheticLambda35(
                        state.joinAuthorisationStatus, { _: Boolean -> }, { _: String, _: Boolean -> },
                        onJoinClick, onJoinClick, onJoinClick, noAction, onBackClick, Modifier, 0,
                    )
                )
            }
        },
    )
}

/**
 * The room as the user may see it before joining: its name, alias and topic, or its address while it is looked up.
 * With [showAddressField] the user types the address ([address]) and looks the room up; both go to [eventSink].
 */
@Composable
fun JoinRoomContent(
    roomIdOrAlias: RoomIdOrAlias,
    contentState: ContentState,
    address: String,
    showAddressField: Boolean,
    eventSink: (JoinRoomEvent) -> Unit,
    modifier: Modifier,
) {
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        if (showAddressField) {
            OutlinedTextField(
                value = address,
                onValueChange = { eventSink(JoinRoomEvent.AddressChanged(it)) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.screen_join_room_address_label)) },
                singleLine = true,
            )
            Button(onClick = { eventSink(JoinRoomEvent.LoadPreview) }, enabled = address.isNotBlank()) {
                Text(stringResource(R.string.screen_join_room_find_action))
            }
        }
        when (contentState) {
            ContentState.Unknown -> if (!showAddressField) Text(roomIdOrAlias.identifier)
            is ContentState.Failure -> Text(stringResource(R.string.screen_join_room_not_found), color = MaterialTheme.colorScheme.error)
            is ContentState.Loaded -> {
                Text(contentState.name, style = MaterialTheme.typography.titleLarge)
                contentState.alias?.let { Text(it) }
                contentState.topic?.let { Text(it) }
            }
        }
    }
}

/**
 * What the user may do about the room: a button to join ([onJoinClick]), ask to join ([onKnockClick]) or accept an
 * invite ([onAcceptInviteClick]), or why not, with a way back ([onGoBackClick]). Declining an invite
 * ([onDeclineInvite], [onDeclineAndBlock]) and withdrawing a request ([onCancelKnockClick]) are not offered in this
 * build, so those stay unused.
 */
@Composable
fun JoinRoomFooter(
    joinAuthorisationStatus: JoinAuthorisationStatus,
    onDeclineInvite: (Boolean) -> Unit,
    onDeclineAndBlock: (String, Boolean) -> Unit,
    onJoinClick: () -> Unit,
    onKnockClick: () -> Unit,
    onAcceptInviteClick: () -> Unit,
    onCancelKnockClick: () -> Unit,
    onGoBackClick: () -> Unit,
    modifier: Modifier,
) {
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        when (joinAuthorisationStatus) {
            JoinAuthorisationStatus.CanJoin -> R.string.screen_join_room_join_action to onJoinClick
            JoinAuthorisationStatus.CanKnock -> R.string.screen_join_room_knock_action to onKnockClick
            JoinAuthorisationStatus.IsInvited -> R.string.screen_join_room_accept_invite_action to onAcceptInviteClick
            JoinAuthorisationStatus.NeedInvite, JoinAuthorisationStatus.IsBanned -> R.string.action_back to onGoBackClick
            else -> null
        }?.let { (text, onClick) ->
            Button(onClick = onClick, modifier = Modifier.fillMaxWidth()) { Text(stringResource(text)) }
        }
        val message = when (joinAuthorisationStatus) {
            JoinAuthorisationStatus.IsKnocked -> R.string.screen_join_room_knock_sent
            JoinAuthorisationStatus.NeedInvite -> R.string.screen_join_room_invite_required
            JoinAuthorisationStatus.IsBanned -> R.string.screen_join_room_banned
            JoinAuthorisationStatus.IsJoined -> R.string.screen_join_room_joined
            else -> null
        }
        message?.let { Text(stringResource(it)) }
    }
}

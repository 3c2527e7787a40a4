/*
 * Draws a room's top-bar icons: a call button, shown only when the caller allows it and the call
 * state permits starting or joining a call, then a details button that is always shown.
 */
package io.element.android.features.messages.impl

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import io.element.android.features.roomcall.api.RoomCallState

/** The room's top-bar actions: its call (when [showCallButton] and the call can be started or joined) and its details. */
@Composable
fun RowScope.MessagesMenuActions(
    showCallButton: Boolean,
    roomCallState: RoomCallState,
    onCallClick: (RoomCallState) -> Unit,
    onRoomDetailsClick: () -> Unit,
) {
    // Unavailable never allows a call; StandBy needs canStartCall and OnGoing needs canJoinCall,
    // so, for example, OnGoing with canJoinCall false hides the button.
    val canCall = when (roomCallState) {
        RoomCallState.Unavailable -> false
        is RoomCallState.StandBy -> roomCallState.canStartCall
        is RoomCallState.OnGoing -> roomCallState.canJoinCall
    }
    // The click hands back the same roomCallState that this composition checked.
    if (showCallButton && canCall) IconButton(onClick = { onCallClick(roomCallState) }) { Icon(Icons.Filled.Call, contentDescription = null) }
    IconButton(onClick = onRoomDetailsClick) { Icon(Icons.Filled.Info, contentDescription = null) }
}

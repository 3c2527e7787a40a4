@file:JvmName("BannerPaddingKt")

package io.element.android.features.home.impl.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.features.home.impl.model.RoomSummaryDisplayType
import io.element.android.libraries.designsystem.components.avatar.Avatar
import io.element.android.libraries.designsystem.components.avatar.AvatarType
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.matrix.api.user.DisplayedStatus

/**
 * One row of the room list: the avatar, then the name with the time of the last message, then the last message with
 * the ongoing-call icon while a call runs in the room. An invite shows its name only, with an unseen-invite dot until
 * [isInviteSeen]; with [hideInviteAvatars] the invite's avatar is left out. [isOnline] puts a green dot on a direct
 * chat's avatar, [isSelected] highlights the row, and a room found in [disappearingTimers] (room id to lifetime) shows
 * the timer icon. A tap gives the room to [onClick], a long press to [onLongClick].
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RoomSummaryRow(
    room: RoomListRoomSummary,
    hideInviteAvatars: Boolean,
    isInviteSeen: Boolean,
    onClick: (RoomListRoomSummary) -> Unit,
    modifier: Modifier = Modifier,
    isOnline: Boolean,
    isSelected: Boolean,
    disappearingTimers: Map<String, Long>,
    onLongClick: (RoomListRoomSummary) -> Unit,
) {
    val isInvite = room.displayType == RoomSummaryDisplayType.INVITE
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(if (isSelected) ElementTheme.colors.bgAccentSubtle else Color.Transparent)
            .combinedClickable(onClick = { onClick(room) }, onLongClick = { onLongClick(room) })
            .padding(horizontal = 16.dp, vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (!(isInvite && hideInviteAvatars)) {
            Box {
                Avatar(room.avatarData, if (room.isDm) AvatarType.User else AvatarType.Room())
                if (isOnline && room.isDm) {
                    Box(
                        Modifier
                            .align(Alignment.BottomEnd)
                            .size(10.dp)
                            .background(ElementTheme.colors.iconSuccessPrimary, CircleShape)
                    )
                }
            }
            Spacer(Modifier.width(16.dp))
        }
        Column(modifier = Modifier.weight(1f)) {
            if (isInvite) {
                InviteNameAndIndicatorRow(name = room.name ?: room.roomId, isInviteSeen = isInviteSeen)
            } else {
                NameAndTimestampRow(
                    name = room.name ?: room.roomId,
                    timestamp = room.timestamp.orEmpty(),
                    isHighlighted = room.unreadCount > 0,
                    displayedStatus = if (room.isDm && isOnline) DisplayedStatus.ONLINE else DisplayedStatus.UNKNOWN,
                    modifier = Modifier.fillMaxWidth(),
                    hasDisappearingTimer = disappearingTimers.containsKey(room.roomId),
                    showUnreadDot = room.unreadCount > 0,
                )
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(
                        text = room.lastMessage.orEmpty(),
                        modifier = Modifier.weight(1f),
                        color = ElementTheme.colors.textSecondary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    if (room.hasRoomCall) {
                        OnGoingCallIcon(color = ElementTheme.colors.iconAccentPrimary, isVideo = false)
                    }
                }
            }
        }
    }
}

/**
 * The name line of a room: the name, the timer icon when [hasDisappearingTimer], then the time of the last message
 * ([isHighlighted] in the accent colour), and a dot when [showUnreadDot]. [displayedStatus] ONLINE adds "online".
 */
@Composable
fun NameAndTimestampRow(
    name: String,
    timestamp: String,
    isHighlighted: Boolean,
    displayedStatus: DisplayedStatus,
    modifier: Modifier = Modifier,
    hasDisappearingTimer: Boolean,
    showUnreadDot: Boolean,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = name,
            modifier = Modifier.weight(1f, fill = false),
            style = ElementTheme.typography.fontBodyLgMedium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        if (displayedStatus == DisplayedStatus.ONLINE) {
            Box(Modifier.padding(start = 6.dp).size(8.dp).background(ElementTheme.colors.iconSuccessPrimary, CircleShape))
        }
        Spacer(Modifier.weight(1f))
        if (hasDisappearingTimer) {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_compound_time),
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 4.dp).size(14.dp),
                tint = ElementTheme.colors.iconSecondary,
            )
        }
        Text(
            text = timestamp,
            color = if (isHighlighted) ElementTheme.colors.iconAccentPrimary else ElementTheme.colors.textSecondary,
            style = ElementTheme.typography.fontBodySmRegular,
        )
        if (showUnreadDot) {
            Box(Modifier.padding(start = 6.dp).size(8.dp).background(ElementTheme.colors.iconAccentPrimary, CircleShape))
        }
    }
}

/** The name of an invited room, with a dot until the invite has been seen. */
@Composable
fun InviteNameAndIndicatorRow(name: String, isInviteSeen: Boolean, modifier: Modifier = Modifier) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(text = name, modifier = Modifier.weight(1f), style = ElementTheme.typography.fontBodyLgMedium, maxLines = 1)
        if (!isInviteSeen) {
            Box(Modifier.size(12.dp).background(ElementTheme.colors.iconAccentPrimary, CircleShape))
        }
    }
}

/** The icon shown on a room while a call runs in it, in [color]: a camera for a video call, else a phone. */
@Composable
@JvmName("OnGoingCallIcon_Iv8Zu3U")
fun OnGoingCallIcon(color: Color, isVideo: Boolean) {
    Icon(
        imageVector = ImageVector.vectorResource(if (isVideo) R.drawable.ic_compound_video_call else R.drawable.ic_compound_voice_call),
        contentDescription = stringResource(if (isVideo) R.string.amin_video_call else R.string.amin_voice_call),
        modifier = Modifier.size(16.dp),
        tint = color,
    )
}

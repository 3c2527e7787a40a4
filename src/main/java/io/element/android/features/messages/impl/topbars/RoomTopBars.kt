/*
 * Composes two room header pieces for the message screens. The first is a row with the room's
 * avatar, fallback hero avatars and name. The second is a thread top bar that puts a back button
 * beside a thread title stacked over that same row. The thread bar reuses the row but passes an
 * unknown presence, so the online line never shows there. Both take their layout modifier
 * explicitly, with no default.
 */
package io.element.android.features.messages.impl.topbars

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.components.avatar.Avatar
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.components.avatar.AvatarType
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.matrix.api.user.DisplayedStatus
import kotlinx.collections.immutable.ImmutableList

/**
 * A room's avatar and name, as the room's top bar shows them; the avatars of [heroes] follow a room without its own
 * avatar, a tombstoned room shows so, and a direct chat shows the other user's presence ([dmStatus]).
 */
@Composable
fun RoomAvatarAndNameRow(
    roomName: String,
    roomAvatar: AvatarData,
    heroes: ImmutableList<AvatarData>,
    isTombstoned: Boolean,
    dmStatus: DisplayedStatus,
    modifier: Modifier,
) {
    // Items are spaced 8dp apart and centred vertically, so the avatars line up with the one- or
    // two-line text column.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Avatar(avatarData = roomAvatar, avatarType = AvatarType.Room(isTombstoned))
        // Hero avatars appear only when the room avatar has no URL, and at most the first two are
        // drawn; for example, with three heroes and a null url, two user avatars follow the room
        // avatar, and with an empty list none do.
        if (roomAvatar.url == null) heroes.take(2).forEach { Avatar(avatarData = it, avatarType = AvatarType.User) }
        Column {
            // The name is cut to one line with an ellipsis, so a long name cannot make the row
            // taller.
            Text(text = roomName, color = ElementTheme.colors.textPrimary, style = ElementTheme.typography.fontBodyLgMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // Only ONLINE adds the second line; every other DisplayedStatus shows just the name.
            if (dmStatus == DisplayedStatus.ONLINE) {
                Text(text = stringResource(R.string.amin_presence_online), color = ElementTheme.colors.textSecondary, style = ElementTheme.typography.fontBodySmRegular)
            }
        }
    }
}

/** The top bar of a thread: back ([onBackClick]), then the room's avatar and name. */
@Composable
fun ThreadTopBar(
    roomName: String,
    roomAvatar: AvatarData,
    heroes: ImmutableList<AvatarData>,
    isTombstoned: Boolean,
    onBackClick: () -> Unit,
    modifier: Modifier,
) {
    // The bar fills the width with 8dp padding; the back button comes first, then the title
    // column.
    Row(modifier = modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = onBackClick) { Text(stringResource(R.string.action_back)) }
        Column {
            Text(text = stringResource(R.string.screen_thread_title), color = ElementTheme.colors.textPrimary, style = ElementTheme.typography.fontBodyLgMedium)
            // Passing UNKNOWN keeps the presence line hidden, and the inner row gets a fresh
            // Modifier rather than the bar's, so the width and padding are not applied twice.
            RoomAvatarAndNameRow(roomName, roomAvatar, heroes, isTombstoned, DisplayedStatus.UNKNOWN, Modifier)
        }
    }
}

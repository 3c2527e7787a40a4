/*
 * Builds a Compose home list with four fixed action rows, followed by the contacts split into an
 * online section and a section for everyone else, each with a header showing its count. Contacts
 * come from toAminContacts, which turns DM room summaries into one sorted entry per user. Presence
 * is looked up by userId in the AminPresenceMap both when partitioning and when drawing each row.
 * ContactRow combines PresenceAvatar, a name-and-status text column and two CallButtons, and its
 * Boolean call argument is false for audio and true for video. OnlineGreen colours both the status
 * label and the avatar dot, so the two signals always match.
 */
package io.element.android.features.home.impl.amin

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.element.android.compound.icons.CompoundIcons
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.features.home.impl.model.RoomSummaryDisplayType
import io.element.android.libraries.designsystem.components.avatar.Avatar
import io.element.android.libraries.designsystem.components.avatar.AvatarSize
import io.element.android.libraries.designsystem.components.avatar.AvatarType
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.Text
import dz.nextbit.amin.R

/**
 * Quick actions followed by the contacts, split into those currently online
 * and the rest. Tapping a row opens the contact; the phone/video buttons start
 * a call with that person.
 */
@Composable
internal fun AminContactsView(
    list: List<AminContact>,
    map: AminPresenceMap,
    contentPadding: PaddingValues,
    onNewCallClick: () -> Unit,
    onInviteClick: () -> Unit,
    onCreateRoomClick: () -> Unit,
    onContactClick: (AminContact) -> Unit,
    onCallClick: (AminContact, Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A contact counts as online only when its presence entry exists and has online == true, and
    // every other contact goes into the second list, so each contact appears in exactly one
    // section. For example, A (online), B (no entry) and C (online false) give online=[A] and
    // all=[B, C]. The split is recomputed only when list or map changes.
    val (online, all) = remember(list, map) {
        list.partition { map[it.userId]?.online == true }
    }
    // Called unconditionally on every composition, as a remembered launcher must be, and used as
    // the click handler of the scan row.
    val onScanQrClick = rememberAminScanLauncher()
    // LazyColumn requires unique item keys, and contact rows are keyed by userId, so list must not
    // contain the same userId twice; toAminContacts guarantees this through distinctBy.
    LazyColumn(modifier = modifier, contentPadding = contentPadding) {
        // The actions block is always emitted, even when there are no contacts, so the quick
        // actions stay reachable from an empty screen.
        item(key = "actions") {
            Column(modifier = Modifier.padding(vertical = 8.dp)) {
                ActionRow(
                    icon = CompoundIcons.UserProfile(),
                    title = stringResource(R.string.amin_new_call),
                    subtitle = stringResource(R.string.amin_new_call_sub),
                    onClick = onNewCallClick,
                )
                // Unlike the other three rows, this handler comes from the launcher above and not
                // from a parameter.
                ActionRow(
                    icon = CompoundIcons.Compass(),
                    title = stringResource(R.string.amin_scan_qr),
                    subtitle = stringResource(R.string.amin_scan_qr_sub),
                    onClick = onScanQrClick,
                )
                ActionRow(
                    icon = CompoundIcons.Share(),
                    title = stringResource(R.string.amin_invite),
                    subtitle = stringResource(R.string.amin_invite_sub),
                    onClick = onInviteClick,
                )
                ActionRow(
                    icon = CompoundIcons.Add(),
                    title = stringResource(R.string.amin_create_room),
                    subtitle = stringResource(R.string.amin_create_room_sub),
                    onClick = onCreateRoomClick,
                )
            }
        }
        // Checks the unsplit list; when it is empty, both partitions are empty too, so neither
        // section header is shown.
        if (list.isEmpty()) {
            item(key = "empty") {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(24.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Giving the text the full row width lets TextAlign.Center centre each line of
                    // a message that wraps.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(R.string.amin_contacts_empty),
                        color = ElementTheme.colors.textSecondary,
                        textAlign = TextAlign.Center,
                        style = ElementTheme.typography.fontBodyMdRegular,
                    )
                }
            }
        }
        // The header receives the section's count as a format argument, so with three online
        // contacts it is formatted with 3.
        if (online.isNotEmpty()) {
            item(key = "h-online") {
                SectionHeader(stringResource(R.string.amin_contacts_online_now, online.size))
            }
            items(online, key = { it.userId }) { c ->
                ContactRow(
                    contact = c,
                    presence = map[c.userId],
                    onContactClick = onContactClick,
                    onCallClick = onCallClick,
                )
            }
        }
        if (all.isNotEmpty()) {
            item(key = "h-all") {
                SectionHeader(stringResource(R.string.amin_contacts_all, all.size))
            }
            items(all, key = { it.userId }) { c ->
                ContactRow(
                    contact = c,
                    presence = map[c.userId],
                    onContactClick = onContactClick,
                    onCallClick = onCallClick,
                )
            }
        }
    }
}

/**
 * The whole row is the touch target, and the icon gets a null content description because the
 * title next to it already says what the action is; only the subtitle is limited to one line.
 */
@Composable
internal fun ActionRow(
    icon: ImageVector,
    title: String,
    subtitle: String,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 44dp rounded tile with the accent background, with the icon centred inside it.
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(ElementTheme.colors.bgAccentSubtle),
            contentAlignment = Alignment.Center,
        ) {
            Icon(imageVector = icon, contentDescription = null, tint = ElementTheme.colors.iconAccentPrimary)
        }
        Spacer(Modifier.width(12.dp))
        // Weight makes the text column take whatever width is left after the tile and spacer.
        Column(Modifier.weight(1f)) {
            Text(
                text = title,
                style = ElementTheme.typography.fontBodyLgMedium,
                color = ElementTheme.colors.textPrimary,
            )
            Text(
                text = subtitle,
                style = ElementTheme.typography.fontBodySmRegular,
                color = ElementTheme.colors.textSecondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

@Composable
internal fun SectionHeader(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 4.dp),
        style = ElementTheme.typography.fontBodyMdMedium,
        color = ElementTheme.colors.textSecondary,
    )
}

/**
 * A tap on the row body calls onContactClick, while the call buttons have their own clickable, so
 * a tap on them goes only to onCallClick. A missing presence is treated the same as offline.
 */
@Composable
internal fun ContactRow(
    contact: AminContact,
    presence: AminPresence?,
    onContactClick: (AminContact) -> Unit,
    onCallClick: (AminContact, Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onContactClick(contact) }
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null presence yields false here, so no dot is drawn.
        PresenceAvatar(contact = contact, isOnline = presence?.online == true)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(
                text = contact.name,
                style = ElementTheme.typography.fontBodyLgMedium,
                color = ElementTheme.colors.textPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // For a userId such as "@alice:host", the handle text strips the leading "@" and
            // everything from the first ':' onward, then shows "@alice". An id without ':' is kept
            // whole.
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Localpart of the user ID, isolated so it renders left-to-right in RTL layouts
                Text(
                    text = "\u2066@${contact.userId.removePrefix("@").substringBefore(':')}\u2069",
                    style = ElementTheme.typography.fontBodySmRegular,
                    color = ElementTheme.colors.textSecondary,
                    maxLines = 1,
                )
                Text(
                    text = "·",
                    style = ElementTheme.typography.fontBodySmRegular,
                    color = ElementTheme.colors.textSecondary,
                )
                // The status text turns green only for an explicit online == true, which matches
                // the rule used for partitioning.
                Text(
                    text = label(presence),
                    style = ElementTheme.typography.fontBodySmRegular,
                    color = if (presence?.online == true) {
                        OnlineGreen
                    } else {
                        ElementTheme.colors.textSecondary
                    },
                    maxLines = 1,
                )
            }
        }
        // false selects an audio call; the video button below passes true.
        CallButton(
            icon = ImageVector.vectorResource(R.drawable.ic_compound_voice_call),
            contentDescription = stringResource(R.string.amin_voice_call),
            onClick = { onCallClick(contact, false) }, // audio
        )
        Spacer(Modifier.width(8.dp))
        CallButton(
            icon = ImageVector.vectorResource(R.drawable.ic_compound_video_call),
            contentDescription = stringResource(R.string.amin_video_call),
            onClick = { onCallClick(contact, true) }, // video
        )
    }
}

/**
 * A 40dp circular button with a 20dp icon, unlike ActionRow's icon, carries a content description
 * because it has no visible label.
 */
@Composable
internal fun CallButton(
    icon: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
) {
    // Clipping before background and clickable keeps both the fill and the touch ripple inside the
    // circle.
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(CircleShape)
            .background(ElementTheme.colors.bgAccentSubtle)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = contentDescription,
            modifier = Modifier.size(20.dp),
            tint = ElementTheme.colors.iconAccentPrimary,
        )
    }
}

/**
 * The avatar sets the size of the Box, and the presence dot is overlaid on its bottom-end corner.
 */
@Composable
internal fun PresenceAvatar(contact: AminContact, isOnline: Boolean) {
    Box(contentAlignment = Alignment.TopStart) {
        // The summary's avatar data is copied with the list-item size so every row draws the same
        // avatar size, whatever size the summary carried.
        Avatar(
            avatarData = contact.summary.avatarData.copy(size = AvatarSize.UserListItem),
            avatarType = AvatarType.User,
        )
        if (isOnline) {
            // A 14dp circle in the canvas colour is padded by 2dp and clipped again, which leaves
            // a 10dp green dot inside a 2dp ring that separates it from the avatar image.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .size(14.dp)
                    .clip(CircleShape)
                    .background(ElementTheme.colors.bgCanvasDefault)
                    .padding(2.dp)
                    .clip(CircleShape)
                    .background(OnlineGreen),
            )
        }
    }
}

/**
 * Builds the contact list from the room summaries: one entry per user,
 * sorted by name.
 */
internal fun List<RoomListRoomSummary>.toAminContacts(): List<AminContact> =
    asSequence()
        .filter { it.isDm }
        .filterNot { it.displayType == RoomSummaryDisplayType.INVITE }
        .mapNotNull { summary ->
            val userId = summary.heroes.firstOrNull()?.id ?: return@mapNotNull null
            // Only DM rooms that are not invites reach this point, and a room with no heroes is
            // dropped. The name falls back to the userId when the summary has none. Because
            // distinctBy runs before sorting, a user with several DM rooms keeps the roomId and
            // summary of the first matching room in input order. The sort ignores case and is
            // stable, so equal names keep that input order.
            AminContact(roomId = summary.roomId, userId = userId, name = summary.name ?: userId, summary = summary)
        }
        .distinctBy { it.userId }
        .sortedWith { a, b -> a.name.compareTo(b.name, ignoreCase = true) }
        .toList()

/**
 * A fixed colour that does not come from ElementTheme, so it looks the same in every theme.
 */
internal val OnlineGreen = Color(0xFF22C55E)

/*
 * Draws the home screen's bottom navigation, the calls tab and contact presence in Compose, plus a
 * dialog for sharing the user's handle. AminCallsView splits contacts into those whose room has a
 * call running and the rest. It shows the running calls first, then the call history, then the
 * other contacts with a last-seen subtitle built by label. Presence comes from
 * rememberAminPresence, which polls fetchPresence with the session's access token every 30 seconds
 * on the IO dispatcher and holds the latest AminPresenceMap as Compose state. Row callbacks get a
 * room id, and onCall also gets a flag that is true only for the video buttons.
 */
package io.element.android.features.home.impl.amin

import android.content.Intent
import android.text.format.DateUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.NavigationBarItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.call.ui.SpeakingPulsesPulsesExternalSyntheticLambda0
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.home.impl.HomeNavigationBarItem
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.libraries.designsystem.components.avatar.Avatar
import io.element.android.libraries.designsystem.components.avatar.AvatarSize
import io.element.android.libraries.designsystem.components.avatar.AvatarType
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.NavigationBar
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.designsystem.theme.components.TextButton
import io.element.android.libraries.mediaviewer.impl.gallery.di.MediaItemPresenterFactories
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import io.element.android.call.ui.CallStageLambda0

/**
 * label reads online before lastActiveAgoMs, so an online user always shows as online whatever the
 * timestamp says.
 */
data class AminPresence(
    val online: Boolean,
    /**
     * Last active ago in milliseconds, if provided by the server.
     */
    val lastActiveAgoMs: Long?,
)

@Composable
fun AminBottomBar(
    selectedItem: HomeNavigationBarItem,
    badgeCount: Int,
    onItemSelected: (HomeNavigationBarItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    NavigationBar {
        // One item is built per enum entry, in declaration order, so adding an entry adds a tab
        // with no change here.
        HomeNavigationBarItem.entries.forEach { navItem ->
            val isSelected = navItem == selectedItem
            NavigationBarItem(
                selected = isSelected,
                onClick = { onItemSelected(navItem) },
                icon = {
                    BadgedBox(
                        badge = {
                            if (navItem == HomeNavigationBarItem.Chats && badgeCount > 0) {
                                Badge { Text(badgeCount.toString()) }
                            }
                        },
                    ) {
                        // The icon variant depends on selection, so the selected tab can show a
                        // different glyph.
                        Icon(imageVector = navItem.icon(isSelected), contentDescription = null)
                    }
                },
                label = { Text(stringResource(navItem.labelRes)) },
            )
        }
    }
}

@Composable
fun AminCallHistoryRow(
    entry: AminCallEntry,
    summary: RoomListRoomSummary?,
    onCall: (String, Boolean) -> Unit,
    onOpenRoom: (String) -> Unit,
) {
    val context = LocalContext.current
    val roomId = entry.roomId
    // Calls that were neither placed, answered nor still running count as missed.
    val missed = entry.missed || !(entry.outgoing || entry.answered || entry.ongoing)
    val accent = if (missed) ElementTheme.colors.textCriticalPrimary else ElementTheme.colors.textSecondary
    val status = stringResource(
        when {
            entry.ongoing -> R.string.amin_calls_ongoing
            missed -> R.string.amin_call_missed
            entry.outgoing && !entry.answered -> R.string.amin_call_no_answer
            entry.outgoing -> R.string.amin_call_outgoing
            else -> R.string.amin_call_incoming
        }
    )
    // Times under a minute round to the minute. Anything older than a week is shown as a date and
    // time instead of a relative phrase.
    val time = DateUtils.getRelativeDateTimeString(
        context,
        entry.startedAtMs,
        DateUtils.MINUTE_IN_MILLIS,
        DateUtils.WEEK_IN_MILLIS,
        0,
    ).toString()
    // Example: durationS = 75 gives " · 01:15". Zero or a negative value adds nothing, so calls
    // that never connected show no duration.
    val duration = if (entry.durationS > 0) " \u00b7 " + DateUtils.formatElapsedTime(entry.durationS.toLong()) else ""
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onOpenRoom(roomId) }
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With no matching room summary the avatar is left out and the name falls back to a dash,
        // but the row stays clickable and callable.
        if (summary != null) {
            Avatar(
                summary.avatarData.copy(size = AvatarSize.UserListItem),
                if (summary.isDm) AvatarType.User else AvatarType.Room(),
            )
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(
                text = summary?.name ?: "\u2014",
                color = if (missed) ElementTheme.colors.textCriticalPrimary else ElementTheme.colors.textPrimary,
                style = ElementTheme.typography.fontBodyLgMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = when {
                        missed -> ImageVector.vectorResource(R.drawable.ic_compound_voice_call_missed_solid)
                        entry.outgoing -> ImageVector.vectorResource(R.drawable.ic_compound_voice_call_outgoing_solid)
                        else -> ImageVector.vectorResource(R.drawable.ic_compound_voice_call_solid)
                    },
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = accent,
                )
                Spacer(Modifier.width(4.dp))
                Text(
                    text = "$status \u00b7 $time$duration",
                    color = accent,
                    style = ElementTheme.typography.fontBodySmRegular,
                    maxLines = 1,
                )
            }
        }
        // The history row only offers a voice call (flag false), while tapping the row body opens
        // the room.
        CallButton(
            ImageVector.vectorResource(R.drawable.ic_compound_voice_call),
            stringResource(R.string.amin_voice_call),
        ) { onCall(roomId, false) }
    }
}

@Composable
fun AminCallsView(
    contacts: List<AminContact>,
    presence: AminPresenceMap,
    contentPadding: PaddingValues,
    onOpenRoom: (String) -> Unit,
    onCall: (String, Boolean) -> Unit,
    modifier: Modifier,
    callHistory: List<AminCallEntry>,
    rooms: List<RoomListRoomSummary>,
) {
    // Recomputed only when contacts changes. Contacts whose room reports a running call go to the
    // first list, and all the others keep their order in the second.
    val (ongoingCalls, otherContacts) = remember(contacts) {
        contacts.partition { it.summary.hasRoomCall }
    }
    // Lookup of room summaries by id, rebuilt only when rooms changes, handed on for the history
    // entries.
    val roomsById = remember(rooms) { rooms.associateBy { it.roomId } }
    LazyColumn(modifier = modifier, contentPadding = contentPadding) {
        if (ongoingCalls.isNotEmpty()) {
            item { SectionHeader(stringResource(R.string.amin_calls_ongoing)) }
            // Lazy list keys must be unique across the list; the !! throws if the key lambda
            // returns null for a contact.
            items(ongoingCalls, key = { SpeakingPulsesPulsesExternalSyntheticLambda0(8)(it)!! }) { contact ->
                CallRow(contact, presence, stringResource(R.string.amin_calls_ongoing), true, onOpenRoom, onCall)
            }
        }
        // Runs against this list scope, so whatever it adds sits after the ongoing calls and
        // before the other contacts. History rows that call get the voice flag false.
        CallStageLambda0(callHistory.toImmutableList(), onOpenRoom, { id: String -> onCall(id, false) }, MediaItemPresenterFactories(roomsById), 19).invoke(this)
        items(otherContacts, key = { SpeakingPulsesPulsesExternalSyntheticLambda0(9)(it)!! }) { contact ->
            CallRow(contact, presence, label(presence.get(contact.userId)), false, onOpenRoom, onCall)
        }
        // The footer shows only when there is at least one contact, even if the history is not
        // empty.
        if (contacts.isNotEmpty()) {
            item { AminE2eFooter() }
        }
    }
}

@Composable
fun AminDisappearingPoller(sessionStore: DatabaseSessionStore, sessionId: String) {
    // Keyed on sessionId: the poll is cancelled and restarted when the session changes and
    // cancelled when this leaves composition.
    LaunchedEffect(sessionId) {
        pollDisappearingMessages(sessionStore, sessionId)
    }
}

@Composable
fun AminE2eFooter() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_compound_lock_solid),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = ElementTheme.colors.iconTertiary,
        )
        Text(
            text = stringResource(R.string.amin_e2e_footer),
            modifier = Modifier.padding(start = 6.dp),
            color = ElementTheme.colors.textSecondary,
            style = ElementTheme.typography.fontBodySmRegular,
        )
    }
}

@Composable
fun AminMyCodeDialog(userId: String, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // Isolate the handle from the surrounding bidirectional text.
    val handle = "\u2066@" + userId.removePrefix("@").substringBefore(':') + "\u2069"
    // The link uses the same localpart as the handle, so both always name the same user.
    val link = "https://profiles.example/u/" + userId.removePrefix("@").substringBefore(':')
    // The share text carries the isolated handle followed by the link on its own line.
    val shareText = stringResource(R.string.amin_my_code_share_text, handle) + "\n" + link
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                text = stringResource(R.string.action_share),
                onClick = {
                    val intent = Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, shareText)
                    context.startActivity(Intent.createChooser(intent, null))
                    onDismiss()
                },
            )
        },
        dismissButton = {
            TextButton(text = stringResource(R.string.action_close), onClick = onDismiss)
        },
        title = { Text(stringResource(R.string.amin_my_code_title)) },
        text = {
            Column {
                Text(text = handle, style = ElementTheme.typography.fontBodyLgMedium)
                Text(
                    text = link,
                    color = ElementTheme.colors.textSecondary,
                    style = ElementTheme.typography.fontBodySmRegular,
                )
            }
        },
    )
}

@Composable
fun AminOnlineNowRow(contacts: List<AminContact>, onOpenRoom: (String) -> Unit) {
    // Nothing at all is drawn for an empty list, header included.
    if (contacts.isEmpty()) return
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp, bottom = 4.dp)
    ) {
        // The header count is the size of the list passed in.
        SectionHeader(stringResource(R.string.amin_contacts_online_now, contacts.size))
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp, Alignment.CenterHorizontally),
        ) {
            // Keys must be unique in the row; !! throws if the key lambda yields null.
            items(contacts, key = { SpeakingPulsesPulsesExternalSyntheticLambda0(16)(it)!! }) { contact ->
                Column(
                    modifier = Modifier.clickable { onOpenRoom(contact.summary.roomId) },
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Every avatar here is drawn as online, without checking any presence data.
                    PresenceAvatar(contact, true)
                    Text(
                        text = contact.name,
                        style = ElementTheme.typography.fontBodySmRegular,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

@Composable
fun CallRow(
    contact: AminContact,
    presenceMap: AminPresenceMap,
    subtitle: String,
    isOngoing: Boolean,
    onOpenRoom: (String) -> Unit,
    onCall: (String, Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // On a row for a running call, a tap joins the call as voice; otherwise it only
                // opens the room.
                if (isOngoing) onCall(contact.summary.roomId, false) else onOpenRoom(contact.summary.roomId)
            }
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val presence = presenceMap.get(contact.userId)
        // Treated as offline when the map has no entry for this user.
        PresenceAvatar(contact, presence != null && presence.online)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(
                text = contact.name,
                color = ElementTheme.colors.textPrimary,
                style = ElementTheme.typography.fontBodyLgMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = subtitle,
                color = if (isOngoing) ElementTheme.colors.textSuccessPrimary else ElementTheme.colors.textSecondary,
                style = ElementTheme.typography.fontBodySmRegular,
                maxLines = 1,
            )
        }
        // Both buttons call through the same callback, told apart only by the video flag: false
        // here, true on the next.
        CallButton(
            ImageVector.vectorResource(R.drawable.ic_compound_voice_call),
            stringResource(R.string.amin_voice_call),
        ) { onCall(contact.summary.roomId, false) }
        Spacer(Modifier.width(8.dp))
        CallButton(
            ImageVector.vectorResource(R.drawable.ic_compound_video_call),
            stringResource(R.string.amin_video_call),
        ) { onCall(contact.summary.roomId, true) }
    }
}

/** Short "last seen" label for a contact's presence. */
@Composable
internal fun label(presence: io.element.android.features.home.impl.amin.AminPresence?): String {
    // A null presence and a presence with no timestamp both fall back to the unknown label, as do
    // gaps of 30 days or more.
    presence ?: return stringResource(R.string.amin_presence_unknown)
    val c = presence.lastActiveAgoMs
    if (presence.online) return stringResource(R.string.amin_presence_online)
    if (c == null) return stringResource(R.string.amin_presence_unknown)
    if (c < 60 * 60 * 1000L) {
        // Example: 30 000 ms divides to 0 and is raised to 1 minute; 90 000 ms gives 1. Negative
        // values also show 1 minute.
        val m = (c / 60_000L).coerceAtLeast(1L)
        return stringResource(R.string.amin_presence_minutes, m.toInt())
    }
    if (c < 24 * 60 * 60 * 1000L) {
        // Integer division truncates: 5 400 000 ms (90 minutes) shows as 1 hour.
        val h = c / 3_600_000L
        return stringResource(R.string.amin_presence_hours, h.toInt())
    }
    // The product is computed in Long because of the trailing 1000L, so the 30-day limit does not
    // overflow Int.
    if (c < 30 * 24 * 60 * 60 * 1000L) {
        // Example: 36 hours (129 600 000 ms) shows as 1 day.
        val d = c / 86_400_000L
        return stringResource(R.string.amin_presence_days, d.toInt())
    }
    return stringResource(R.string.amin_presence_unknown)
}

/** Polls presence every 30 seconds while [active]; stops when the composition leaves. */
@Composable
fun rememberAminPresence(
    sessionStore: DatabaseSessionStore,
    sessionId: String,
    active: Boolean,
): AminPresenceMap {
    // Starts empty, so every contact shows as unknown until the first fetch succeeds. The value
    // survives recomposition through remember.
    var presence by remember { mutableStateOf(AminPresenceMap(emptyMap())) }
    // Restarts when the session or the active flag changes. Turning active off cancels the loop
    // but keeps the last fetched map.
    LaunchedEffect(sessionId, active) {
        if (!active) return@LaunchedEffect
        while (isActive) {
            // The token is looked up again on each pass. With no session or token, the fetch is
            // skipped but the 30-second wait still runs.
            sessionStore.getSession(sessionId)?.accessToken?.let { token ->
                val fetched = withContext(Dispatchers.IO) { fetchPresence(token) }
                // A null fetch keeps the previous map instead of clearing it.
                if (fetched != null) presence = fetched
            }
            // delay is cancellable, so leaving composition stops the loop here or at the isActive
            // check.
            delay(30_000)
        }
    }
    return presence
}

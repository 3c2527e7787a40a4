/*
 * Lays out the home screen and its helpers. HomeView takes the presenter's rooms and marks each
 * room whose id appears in an ongoing call entry as having a call. It derives the contact list
 * from those rooms and switches among three tabs. The chats tab applies the disappearing-messages
 * filter first, then every selected filter chip. HomeRoomFilters feeds the filter state into the
 * chip row, HomePendingAction renders a running or failed action, and DelayedVisibility holds
 * content back for a time.
 */
package io.element.android.features.home.impl

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.call.ui.SpeakingPulsesPulsesExternalSyntheticLambda0
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.home.impl.amin.AminBottomBar
import io.element.android.features.home.impl.amin.AminCallEntry
import io.element.android.features.home.impl.amin.AminCallsView
import io.element.android.features.home.impl.amin.AminContactsView
import io.element.android.features.home.impl.amin.AminDisappearingRooms
import io.element.android.features.home.impl.amin.AminMyCodeDialog
import io.element.android.features.home.impl.amin.AminOnlineNowRow
import io.element.android.features.home.impl.amin.AminPresenceMap
import io.element.android.features.home.impl.amin.AminScanButton
import io.element.android.features.home.impl.amin.toAminContacts
import io.element.android.features.home.impl.filters.RoomListFilters
import io.element.android.features.home.impl.components.RoomSummaryRow
import io.element.android.features.home.impl.model.RoomSummaryDisplayType
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.designsystem.components.async.AsyncIndicator
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.designsystem.theme.components.TextButton
import kotlinx.coroutines.delay
import io.element.android.call.ui.CallStageLambda0

/**
 * The home screen: a top bar (the tab's title, my code, the QR scan, settings), the selected tab (chats with the
 * online row and the filter chips, contacts, calls) and the bottom bar. [presence] and [callHistory] poll the app's
 * API while composed; a room whose call history has a running call counts as having a call.
 */
@Composable
fun HomeView(
    state: HomeState,
    onRoomClick: (String, Boolean) -> Unit,
    onSettingsClick: () -> Unit,
    onAddAccountClick: () -> Unit,
    onSessionClick: (String) -> Unit,
    onSetUpRecoveryClick: () -> Unit,
    onConfirmRecoveryKeyClick: () -> Unit,
    onCreateRoomClick: () -> Unit,
    onCreateSpaceClick: () -> Unit,
    onRoomSettingsClick: (String) -> Unit,
    onInviteFriendsClick: (Any?) -> Unit,
    onReportRoomClick: (String) -> Unit,
    onDeclineInviteAndBlockUser: (String) -> Unit,
    pendingActionView: @Composable () -> Unit,
    modifier: Modifier,
    filtersView: @Composable () -> Unit,
    sessionId: String,
    onCallClick: (String, Boolean) -> Unit,
    presence: @Composable (Boolean) -> AminPresenceMap,
    callHistory: @Composable (Boolean) -> List<AminCallEntry>,
) {
    // rememberSaveable keeps the chosen tab across activity recreation, so the screen reopens on
    // it.
    var selected by rememberSaveable { mutableStateOf(HomeNavigationBarItem.Chats) }
    // Plain remember, so the code dialog does not come back after recreation.
    var showMyCode by remember { mutableStateOf(false) }
    // Both are called on every composition with true; presenceMap is keyed by user id.
    val presenceMap = presence(true)
    val calls = callHistory(true)
    // Recomputed only when the rooms or the call list change. Example: ongoing entries for rooms a
    // and b, with rooms a and c, give a with hasRoomCall true and c unchanged. A room already
    // marked keeps its flag, and two ongoing entries for one room count once.
    val rooms = remember(state.rooms, calls) {
        val ongoing = calls.filter { it.ongoing }.map { it.roomId }.toSet()
        state.rooms.map { if (it.roomId in ongoing) it.copy(hasRoomCall = true) else it }
    }
    // Contacts follow the marked rooms, so they are rebuilt whenever a call starts or ends.
    val contacts = remember(rooms) { rooms.toAminContacts() }
    Column(modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(selected.labelRes), Modifier.weight(1f), style = ElementTheme.typography.fontHeadingSmMedium)
            TextButton(text = stringResource(R.string.amin_my_code_title), onClick = { showMyCode = true })
            AminScanButton()
            TextButton(text = stringResource(R.string.amin_home_settings), onClick = onSettingsClick)
        }
        // weight(1f) gives the tab content all the height left between the top bar and the bottom
        // bar.
        Box(Modifier.weight(1f)) {
            when (selected) {
                HomeNavigationBarItem.Chats -> {
                    // Compared with == true below, so both null and false mean the filter is off.
                    val filterOn by AminDisappearingRooms.filterOn.collectAsState()
                    val timers by AminDisappearingRooms.rooms.collectAsState()
                    @Suppress("UNCHECKED_CAST")
                    val disappearing = timers as Map<String, Long>
                    val selectedFilters by RoomListFilters.selected.collectAsState()
                    // The filtering has two steps. With the flag on, only rooms whose id has a
                    // timer entry stay. Then a room must match all selected filters; with none
                    // selected, all() is true and every room passes.
                    val shown = (if (filterOn == true) rooms.filter { it.roomId in disappearing } else rooms).filter { room -> selectedFilters.all { it.matches(room) } }
                    LazyColumn {
                        item(key = "online") {
                            // Only contacts whose presence entry says online appear here; a
                            // contact with no entry is left out. A tap opens the room with the
                            // invite flag false.
                            AminOnlineNowRow(contacts.filter { presenceMap[it.userId]?.online == true }) { onRoomClick(it, false) }
                        }
                        item(key = "filters") { filtersView() }
                        // Rows are keyed by room id, so ids in shown must be unique, or LazyColumn
                        // throws. The second argument of onRoomClick is true only for rows whose
                        // display type is INVITE. A room without heroes always shows as offline.
                        items(shown, key = { it.roomId }, contentType = SpeakingPulsesPulsesExternalSyntheticLambda0(25)) { room ->
                            RoomSummaryRow(
                                room = room,
                                hideInviteAvatars = false,
                                isInviteSeen = false,
                                onClick = { onRoomClick(it.roomId, it.displayType == RoomSummaryDisplayType.INVITE) },
                                isOnline = room.heroes.firstOrNull()?.let { presenceMap[it.id]?.online } == true,
                                isSelected = false,
                                disappearingTimers = disappearing,
                                onLongClick = { onRoomSettingsClick(it.roomId) },
                            )
                        }
                        // The empty message shows both when there are no rooms and when the
                        // filters leave none, while the online row and the chips stay.
                        if (shown.isEmpty()) {
                            item(key = "empty") {
                                Text(stringResource(R.string.amin_home_no_chats), Modifier.padding(24.dp), color = ElementTheme.colors.textSecondary)
                            }
                        }
                    }
                }
                // The new-call action here only switches to the Calls tab.
                HomeNavigationBarItem.Contacts -> AminContactsView(
                    list = contacts,
                    map = presenceMap,
                    contentPadding = PaddingValues(),
                    onNewCallClick = { selected = HomeNavigationBarItem.Calls },
                    onInviteClick = { onInviteFriendsClick(null) },
                    onCreateRoomClick = onCreateRoomClick,
                    onContactClick = { onRoomClick(it.roomId, false) },
                    onCallClick = { contact, video -> onCallClick(contact.roomId, video) },
                )
                // The Calls tab gets both the call history and the rooms with their call flags.
                HomeNavigationBarItem.Calls -> AminCallsView(
                    contacts, presenceMap, PaddingValues(), { onRoomClick(it, false) }, onCallClick, Modifier, calls, rooms,
                )
            }
            // Drawn after the tab content in the same Box, so a pending action overlays it.
            pendingActionView()
        }
        // The badge uses the presenter's unreadChats, which is counted before any filter, so it
        // can exceed the unread rows shown.
        AminBottomBar(selected, state.unreadChats, { selected = it })
    }
    // The dialog sits outside the Column; dismissing it clears showMyCode.
    if (showMyCode) AminMyCodeDialog(sessionId) { showMyCode = false }
}

/** The chats' filter chips, which call stage lambda 0 lays out: all rooms, the visible filters, or only rooms with disappearing messages. */
@Composable
internal fun HomeRoomFilters() {
    // Kept as a State object rather than a delegated value, because the chip lambda receives the
    // State itself.
    val filterOn = AminDisappearingRooms.filterOn.collectAsState()
    val selected by RoomListFilters.selected.collectAsState()
    // Both are created once each time this enters the composition, so the chip lambda keeps their
    // values across recompositions.
    val previousSelection = remember { mutableStateOf<Any?>(null) }
    val selections = remember { mutableIntStateOf(0) }
    LazyRow(Modifier.padding(vertical = 4.dp), contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        CallStageLambda0(previousSelection, RoomListFilters.state(selected), filterOn, selections, 11).invoke(this)
    }
}

/** What a pending action shows: a loading chip while it runs, and its error once it failed (OK clears it). */
@Composable
internal fun HomePendingAction(pendingAction: MutableState<*>, loading: Boolean) {
    // Read once, so the branch and the error text refer to the same action.
    when (val action = pendingAction.value) {
        is AsyncData.Loading<*> -> if (loading) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { AsyncIndicator.Loading(stringResource(R.string.amin_home_loading)) }
        }
        is AsyncData.Failure<*> -> if (!loading) {
            // Both dismissing and OK set the action back to Uninitialized, which removes the
            // dialog on the next composition.
            @Suppress("UNCHECKED_CAST")
            AlertDialog(
                onDismissRequest = { (pendingAction as MutableState<Any?>).value = AsyncData.Uninitialized },
                confirmButton = {
                    TextButton(stringResource(R.string.action_ok), { (pendingAction as MutableState<Any?>).value = AsyncData.Uninitialized })
                },
                text = { Text(stringResource(R.string.amin_home_error, action.error.message.orEmpty())) },
            )
        }
        else -> Unit
    }
}

/** Shows [content] only once [delayMillis] have passed since this entered the composition. */
@Composable
fun DelayedVisibility(delayMillis: Long, content: @Composable () -> Unit) {
    // visible starts false each time this enters the composition, so content is hidden again after
    // it leaves and comes back.
    var visible by remember { mutableStateOf(false) }
    // Runs once per entry into the composition. Leaving the composition first cancels the delay,
    // so content never shows. With a delay of 300, content appears on the first frame after 300
    // ms; zero or less shows it after one recomposition.
    LaunchedEffect(Unit) {
        delay(delayMillis)
        visible = true
    }
    if (visible) content()
}

/** The milliseconds of a [kotlin.time.Duration] handed over boxed (for Java callers). */
fun durationMillis(duration: Any): Long = (duration as kotlin.time.Duration).inWholeMilliseconds

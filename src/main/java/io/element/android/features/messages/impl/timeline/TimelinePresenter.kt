package io.element.android.features.messages.impl.timeline

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import io.element.android.features.home.impl.amin.rememberAminPresence
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.core.UniqueId
import io.element.android.libraries.matrix.api.timeline.item.event.LocalEventSendState
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import org.matrix.rustcomponents.sdk.Client
import org.matrix.rustcomponents.sdk.ServerRooms
import org.matrix.rustcomponents.sdk.messages
import org.matrix.rustcomponents.sdk.readReceipts
import org.matrix.rustcomponents.sdk.roomInfo
import org.matrix.rustcomponents.sdk.sendReadReceipt

/**
 * Presents the live timeline of the room [roomId] of [client]'s session: its messages (times by [formatTime]), read
 * again on every change of the rooms (none once the session has left the room), the read states of the other members
 * (their receipts: every own message up to the receipt's event is read), when the peer was last seen (their latest
 * receipt, or in a direct chat their last activity by the app API's presence, polled with the session's token from
 * [sessionStore]), and the selection. The room's latest message is marked as read when it is someone else's.
 */
class TimelinePresenter(
    private val client: Client,
    private val roomId: String,
    private val sessionStore: DatabaseSessionStore? = null,
    private val formatTime: (Long) -> String,
) : Presenter<TimelineState> {
    @Composable
    override fun present(): TimelineState {
        val changes by ServerRooms.changes.collectAsState()
        val ownUserId = remember { client.userId() }
        val messages = remember(changes) { runCatching { client.messages(roomId) }.getOrDefault(emptyList()) }
        val receipts = remember(changes) {
            runCatching { client.readReceipts(roomId) }.getOrDefault(emptyMap()).filterKeys { it != ownUserId }.values
        }
        val items = remember(messages) {
            messages.map { message ->
                val isMine = message.sender == ownUserId
                TimelineItem.Event(
                    id = UniqueId(message.eventId),
                    eventId = message.eventId,
                    isMine = isMine,
                    body = message.body,
                    sentTime = formatTime(message.timestamp),
                    sentTimeMillis = message.timestamp,
                    localSendState = if (isMine) LocalEventSendState.Sent(EventId(message.eventId)) else null,
                )
            }
        }
        val peer = remember(changes) { runCatching { client.roomInfo(roomId).heroes.singleOrNull()?.userId }.getOrNull() }
        val presence = sessionStore?.let { rememberAminPresence(it, ownUserId, peer != null) }
        // The presence's last activity is counted back from when it was fetched.
        val fetchedAt = remember(presence) { System.currentTimeMillis() }
        val lastActive = presence?.get(peer.orEmpty())?.let { p -> p.lastActiveAgoMs?.let { fetchedAt - it } ?: fetchedAt.takeIf { p.online } }
        val readUpTo = receipts.maxOfOrNull { receipt -> messages.indexOfFirst { it.eventId == receipt.eventId } } ?: -1
        val roomInfo = TimelineRoomInfo(
            readIds = items.take(readUpTo + 1).filter { it.isMine }.map { it.id }.toSet(),
            peerLastSeenMs = listOfNotNull(receipts.maxOfOrNull { it.timestamp }, lastActive).maxOrNull(),
        )
        val latest = items.lastOrNull()
        LaunchedEffect(latest?.eventId) {
            if (latest != null && !latest.isMine) runCatching { client.sendReadReceipt(roomId, latest.eventId!!) }
        }
        var selectionState by remember { mutableStateOf<SelectionState>(SelectionState.Inactive) }

        fun handle(event: TimelineEvents) {
            when (event) {
                is TimelineEvents.ToggleSelection -> {
                    val selected = (selectionState as? SelectionState.Active)?.selectedEventIds.orEmpty()
                    val toggled = if (event.eventId in selected) selected - event.eventId else selected + event.eventId
                    selectionState = if (toggled.isEmpty()) SelectionState.Inactive else SelectionState.Active(toggled)
                }
                is TimelineEvents.ShowEventDetails -> Unit
            }
        }

        return TimelineState(
            timelineMode = TimelineMode.Live,
            timelineRoomInfo = roomInfo,
            isLive = true,
            lastTimelineEvent = latest,
            focusedEventId = null,
            displayThreadSummaries = false,
            selectionState = selectionState,
            eventSink = ::handle,
            timelineItems = items,
        )
    }

    interface Factory {
        class Impl(@JvmField val delegateFactory: Any) : Factory
    }
}

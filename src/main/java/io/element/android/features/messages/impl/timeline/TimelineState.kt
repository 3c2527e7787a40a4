package io.element.android.features.messages.impl.timeline

import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.core.UniqueId

/**
 * What the timeline list shows of a room: its items, the mode, the room facts every row needs, whether it follows the live end,
 * the room's latest event, the event to focus, the selection, and the sink for the list's events.
 */
data class TimelineState(
    val timelineMode: TimelineMode,
    val timelineRoomInfo: TimelineRoomInfo,
    val isLive: Boolean,
    val lastTimelineEvent: TimelineItem.Event?,
    val focusedEventId: EventId?,
    val displayThreadSummaries: Boolean,
    val selectionState: SelectionState,
    val eventSink: (TimelineEvents) -> Unit,
    val timelineItems: List<TimelineItem> = emptyList(),
)

/** Which part of the room's timeline is shown. */
enum class TimelineMode { Live, Thread }

/**
 * Room facts for the rows: the own messages the peer has marked as read, and the peer's last-seen time in epoch
 * millis (null when unknown), up to which own messages count as delivered.
 */
data class TimelineRoomInfo(
    val readIds: Set<UniqueId>,
    val peerLastSeenMs: Long?,
)

/** Multi-selection of messages, keyed by their event ids. */
sealed interface SelectionState {
    data object Inactive : SelectionState

    data class Active(val selectedEventIds: Set<EventId>) : SelectionState
}

/** What the timeline list asks of its presenter. */
sealed interface TimelineEvents {
    /** Adds the message to the selection, or takes it out. */
    data class ToggleSelection(val eventId: EventId) : TimelineEvents

    /** Shows the details of the item (time, send and read state). */
    data class ShowEventDetails(val id: UniqueId) : TimelineEvents
}

/*
 * Draws one row of a lazy timeline list. The index picks a TimelineItem, and the shared
 * TimelineState supplies the flags derived for that row: whether it is the last outgoing message,
 * whether it is selected and whether it can be selected. Some callbacks are wrapped by the
 * create*Handler helpers and kept across recompositions with remember. Everything is then handed
 * to TimelineItemRow.
 */
package io.element.android.features.messages.impl.timeline

import android.view.View
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import io.element.android.features.messages.impl.timeline.components.TimelineItemRow
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.features.messages.impl.timeline.model.TimelineItemSelectionData
import io.element.android.features.messages.impl.timeline.protection.TimelineProtectionState
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.core.UserId

/**
 * Renders a single timeline item row of the lazy list and binds its callbacks.
 */
class TimelineItemRowContent(
    private val items: List<TimelineItem>,
    private val state: TimelineState,
    private val isSelectionModeActive: Boolean,
    private val selectionProgressProvider: () -> Float,
    private val timelineProtectionState: TimelineProtectionState,
    private val onUserDataClick: (UserId) -> Unit,
    private val onLinkClick: (String) -> Unit,
    private val view: View,
    private val onContentClick: (TimelineItem.Event) -> Unit,
    private val onGalleryItemClick: (String, String) -> Unit,
    private val onMessageLongClick: (TimelineItem.Event) -> Unit,
    private val onReactionClick: (String, TimelineItem.Event) -> Unit,
    private val onReactionLongClick: (String, TimelineItem.Event) -> Unit,
    private val onMoreReactionsClick: (TimelineItem.Event) -> Unit,
    private val onReadReceiptClick: (TimelineItem.Event) -> Unit,
    private val onJoinCallClick: (TimelineItem.Event) -> Unit,
    private val onSwipeToReply: (TimelineItem.Event) -> Unit,
) {
    /**
     * Because this is an operator extension on LazyItemScope, it can only be called from inside a
     * lazy list item block, with the position of the item to draw.
     */
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must lie inside items; an out-of-range index makes List.get throw
        // IndexOutOfBoundsException.
        val event = items[index]
        val timelineMode = state.timelineMode
        val roomInfo = state.timelineRoomInfo
        val eventId = event.identifier()
        // Only the latest event of a live timeline, when sent by us, counts as the last outgoing message.
        val isLastOutgoingMessage = state.isLive &&
            state.lastTimelineEvent?.let { it.isMine && it.id == eventId } == true
        val focusedEventId = state.focusedEventId
        val displayThreadSummaries = state.displayThreadSummaries
        // This is non-null only while the selection state is SelectionState.Active; any other
        // selection state leaves it null, so isSelected below falls back to false.
        val activeSelection = state.selectionState as? SelectionState.Active

        // The row is selected only when all of these hold: selection is active, the item is a
        // TimelineItem.Event, its eventId is non-null, and that id, wrapped as EventId, is in
        // selectedEventIds. A non-event item or an event with a null id is never selected.
        val isSelected = activeSelection?.let { selection ->
            event is TimelineItem.Event &&
                event.eventId?.let { EventId(it) }?.let { it in selection.selectedEventIds } == true
        } ?: false

        // This is worked out separately from isSelected, so a row can be selectable without being
        // selected.
        val canSelect = canSelect(state, event)
        val selectionData = TimelineItemSelectionData(
            isSelectionModeActive = isSelectionModeActive,
            isSelected = isSelected,
            canSelect = canSelect,
            selectionProgressProvider = selectionProgressProvider,
        )

        val eventSink = state.eventSink

        // This handler is keyed on both the view and the state, so it is rebuilt when either
        // changes, while onLinkClick is passed through unwrapped.
        val handleUrlClicked = remember(view, state) {
            createUrlClickHandler(view, state)
        }

        // Click handlers are re-created only when the state or the wrapped callback changes.
        val handleClick = remember(state, onContentClick) {
            createContentClickHandler(state, onContentClick)
        }
        val handleLongClick = remember(state, onMessageLongClick) {
            createMessageLongClickHandler(state, onMessageLongClick)
        }
        // The details handler takes only the state, so the state is its only key.
        val handleDetailsClick = remember(state) {
            createTimelineDetailsClickHandler(state)
        }
        // The constructor callbacks that are not wrapped above go straight through to the row.
        // onReadReceiptClick is passed under the parameter name onReadReceiptsClick.
        TimelineItemRow(
            event = event,
            timelineMode = timelineMode,
            roomInfo = roomInfo,
            timelineProtectionState = timelineProtectionState,
            isLastOutgoingMessage = isLastOutgoingMessage,
            focusedEventId = focusedEventId,
            displayThreadSummaries = displayThreadSummaries,
            selectionData = selectionData,
            onUserDataClick = onUserDataClick,
            onLinkClick = onLinkClick,
            onUrlClicked = handleUrlClicked,
            onContentClick = handleClick,
            onGalleryItemClick = onGalleryItemClick,
            onMessageLongClick = handleLongClick,
            onTimelineDetailsClick = handleDetailsClick,
            onReactionClick = onReactionClick,
            onReactionLongClick = onReactionLongClick,
            onMoreReactionsClick = onMoreReactionsClick,
            onReadReceiptsClick = onReadReceiptClick,
            onJoinCallClick = onJoinCallClick,
            onSwipeToReply = onSwipeToReply,
            eventSink = eventSink,
        )
    }
}

/*
 * Renders one timeline row in Compose. The row draws only message events; other items show
 * nothing. Selection data decides whether a checkbox leads the row. The bubble and a status row
 * are stacked in a column aligned by sender. Every tap goes to a lambda from the caller, so
 * selection toggling and opening details are decided by the handlers passed in, not here. The read
 * ticks get the room's read ids and the peer's last-seen time through composition locals rather
 * than through parameters.
 */
package io.element.android.features.messages.impl.timeline.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.messages.impl.timeline.TimelineEvents
import io.element.android.features.messages.impl.timeline.TimelineMode
import io.element.android.features.messages.impl.timeline.TimelineRoomInfo
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.features.messages.impl.timeline.model.TimelineItemSelectionData
import io.element.android.features.messages.impl.timeline.protection.TimelineProtectionState
import io.element.android.libraries.designsystem.theme.components.Checkbox
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.core.UserId

/**
 * One row of the timeline: a message bubble (own messages at the end) with its time under it and, for own messages,
 * the read ticks, which read the room's read ids and the peer's last-seen time from [roomInfo]. While selecting, a
 * check box leads the row. A tap on the bubble is [onContentClick], a long press [onMessageLongClick]; a tap on the
 * time and ticks opens the read receipts of the last outgoing message, and the details of any other.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun TimelineItemRow(
    event: TimelineItem,
    timelineMode: TimelineMode,
    roomInfo: TimelineRoomInfo,
    timelineProtectionState: TimelineProtectionState,
    isLastOutgoingMessage: Boolean,
    focusedEventId: EventId?,
    displayThreadSummaries: Boolean,
    selectionData: TimelineItemSelectionData,
    onUserDataClick: (UserId) -> Unit,
    onLinkClick: (String) -> Unit,
    onUrlClicked: (String) -> Unit,
    onContentClick: (TimelineItem.Event) -> Unit,
    onGalleryItemClick: (String, String) -> Unit,
    onMessageLongClick: (TimelineItem.Event) -> Unit,
    onTimelineDetailsClick: (TimelineItem.Event) -> Unit,
    onReactionClick: (String, TimelineItem.Event) -> Unit,
    onReactionLongClick: (String, TimelineItem.Event) -> Unit,
    onMoreReactionsClick: (TimelineItem.Event) -> Unit,
    onReadReceiptsClick: (TimelineItem.Event) -> Unit,
    onJoinCallClick: (TimelineItem.Event) -> Unit,
    onSwipeToReply: (TimelineItem.Event) -> Unit,
    eventSink: (TimelineEvents) -> Unit,
) {
    // Only TimelineItem.Event has a branch, so for any other item the row emits nothing.
    when (event) {
        is TimelineItem.Event -> {
            // The focused id is compared by its string value with the event's eventId, so an event
            // whose eventId is null is never focused. A focused row gets the accent background
            // across its full width.
            val isFocused = focusedEventId != null && event.eventId == focusedEventId.value
            val colors = ElementTheme.colors
            val bubbleColor = if (event.isMine) colors.bgAccentSubtle else colors.bgCanvasDefault
            // Which lambda a tap on the status row reaches depends only on the caller's
            // isLastOutgoingMessage flag: true goes to onReadReceiptsClick and false to
            // onTimelineDetailsClick.
            val onStatusClick = {
                if (isLastOutgoingMessage) onReadReceiptsClick(event) else onTimelineDetailsClick(event)
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if (isFocused) colors.bgAccentSubtle else Color.Transparent)
                    .padding(horizontal = 8.dp, vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The checkbox shows only in selection mode. Its change goes to onContentClick
                // rather than to a separate toggle, so the caller's content handler does the
                // selecting. When canSelect is false the box is disabled but still shows its
                // checked state.
                if (selectionData.isSelectionModeActive) {
                    Checkbox(
                        checked = selectionData.isSelected,
                        onCheckedChange = { onContentClick(event) },
                        enabled = selectionData.canSelect,
                    )
                }
                // weight(1f) gives the message column all the width left after the optional
                // checkbox. End arrangement therefore pushes own messages to the far edge whether
                // or not the checkbox is shown.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = if (event.isMine) Arrangement.End else Arrangement.Start,
                ) {
                    // The status row sits under the bubble, not inside it: a small clickable inside the bubble
                    // would take the bubble's taps through its enlarged touch target.
                    Column(horizontalAlignment = if (event.isMine) Alignment.End else Alignment.Start) {
                        // Modifier order matters here. The background comes before
                        // combinedClickable, and combinedClickable comes before the padding, so
                        // the whole padded, rounded bubble takes taps and long presses.
                        Text(
                            text = event.body,
                            modifier = Modifier
                                .background(bubbleColor, RoundedCornerShape(12.dp))
                                .combinedClickable(
                                    onClick = { onContentClick(event) },
                                    onLongClick = { onMessageLongClick(event) },
                                )
                                .padding(horizontal = 12.dp, vertical = 6.dp),
                        )
                        // The status row has its own clickable, separate from the bubble's.
                        // Tapping the time or the ticks therefore never fires the bubble's click
                        // or long press.
                        Row(
                            modifier = Modifier
                                .clickable(onClick = onStatusClick)
                                .padding(horizontal = 4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // sentTime is already a formatted string, filled in by the presenter's
                            // formatTime, so the row does no date formatting itself.
                            Text(
                                text = event.sentTime,
                                color = ElementTheme.colors.textSecondary,
                                style = ElementTheme.typography.fontBodySmRegular,
                            )
                            // The two locals are provided only around the ticks' subtree, so
                            // nothing else in the row sees them. peerLastSeenMs may be null, and
                            // readIds holds the UniqueIds of own messages the peer has read.
                            CompositionLocalProvider(
                                LocalAminReadIds provides roomInfo.readIds,
                                LocalAminPeerLastSeenMs provides roomInfo.peerLastSeenMs,
                            ) {
                                // The ticks are called for every event, own or incoming; whatever
                                // they show for incoming messages is decided inside
                                // AminMessageTicks.
                                AminMessageTicks(event)
                            }
                        }
                    }
                }
            }
        }
    }
}

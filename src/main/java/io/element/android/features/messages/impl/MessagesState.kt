package io.element.android.features.messages.impl

import io.element.android.features.messages.impl.actionlist.model.TimelineItemAction
import io.element.android.features.messages.impl.link.LinkState
import io.element.android.features.messages.impl.timeline.model.TimelineItem

/** What the room's message list hands its handlers: the state of its links and where its events go. */
class MessagesState(
    @JvmField val linkState: LinkState,
    @JvmField val eventSink: (MessagesEvent) -> Unit,
)

/** What the room's message list asks of its presenter. */
sealed interface MessagesEvent {
    /** Do [action] on the message [event]. */
    data class HandleAction(val action: TimelineItemAction, val event: TimelineItem.Event) : MessagesEvent
}

package io.element.android.features.messages.impl.timeline

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.libraries.matrix.api.core.EventId

/**
 * Only messages the server has accepted (they have an event id) can be selected; the selection holds event ids.
 */
internal fun canSelect(state: TimelineState, item: TimelineItem): Boolean =
    item is TimelineItem.Event && item.eventId != null && !item.failedToSend

// While selecting, a tap on a message adds it to the selection or takes it out, when it can be selected.
private fun TimelineState.toggleSelectionOf(event: TimelineItem.Event) {
    val eventId = event.eventId
    if (eventId != null && canSelect(this, event)) {
        eventSink(TimelineEvents.ToggleSelection(EventId(eventId)))
    }
}

private val TimelineState.isSelecting get() = selectionState is SelectionState.Active

/** A link tapped in a message opens in the app that handles it; while selecting, links do nothing. */
internal fun createUrlClickHandler(view: View, state: TimelineState): (String) -> Unit = { url ->
    if (!state.isSelecting) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            view.context.startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            // No app opens this link.
        }
    }
}

/** A tap on a message toggles its selection while selecting, else it is the caller's content click. */
internal fun createContentClickHandler(
    state: TimelineState,
    onContentClick: (TimelineItem.Event) -> Unit,
): (TimelineItem.Event) -> Unit = { event ->
    if (state.isSelecting) state.toggleSelectionOf(event) else onContentClick(event)
}

/** A long press on a message toggles its selection while selecting, else it is the caller's long click. */
internal fun createMessageLongClickHandler(
    state: TimelineState,
    onMessageLongClick: (TimelineItem.Event) -> Unit,
): (TimelineItem.Event) -> Unit = { event ->
    if (state.isSelecting) state.toggleSelectionOf(event) else onMessageLongClick(event)
}

/** A tap on a message's time and status toggles its selection while selecting, else asks for its details. */
internal fun createTimelineDetailsClickHandler(state: TimelineState): (TimelineItem.Event) -> Unit = { event ->
    if (state.isSelecting) {
        state.toggleSelectionOf(event)
    } else {
        state.eventSink(TimelineEvents.ShowEventDetails(event.id))
    }
}

package io.element.android.libraries.matrix.api.timeline.item.event

import io.element.android.libraries.matrix.api.core.EventId

/**
 * Where an own message stands on its way to the server.
 */
sealed interface LocalEventSendState {
    /** Queued or being sent. */
    data object Sending : LocalEventSendState

    /** Accepted by the server under [eventId]. */
    data class Sent(val eventId: EventId) : LocalEventSendState

    /** Sending gave up with [error]. */
    data class Failed(val error: String) : LocalEventSendState
}

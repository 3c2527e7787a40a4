package io.element.android.features.messages.impl.timeline.model

import io.element.android.libraries.matrix.api.core.UniqueId
import io.element.android.libraries.matrix.api.timeline.item.event.LocalEventSendState

/**
 * An item of a room's timeline, as the timeline list shows it.
 */
sealed interface TimelineItem {
    /** The id that keys this item in the list. */
    fun identifier(): UniqueId

    /**
     * A message. [eventId] is null until the server has accepted it; [sentTimeMillis] is its time in epoch millis
     * (0 when unknown) and [sentTime] that time as shown.
     */
    data class Event(
        val id: UniqueId,
        val eventId: String?,
        val isMine: Boolean,
        val body: String,
        val sentTime: String,
        val sentTimeMillis: Long,
        val localSendState: LocalEventSendState?,
    ) : TimelineItem {
        val failedToSend: Boolean get() = localSendState is LocalEventSendState.Failed

        override fun identifier(): UniqueId = id
    }
}

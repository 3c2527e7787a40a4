package io.element.android.features.location.impl.share

import kotlin.time.Duration

/** Sharing the own location in a room; the view sends [ShareLocationEvent]s to [eventSink]. */
data class ShareLocationState(val eventSink: (ShareLocationEvent) -> Unit)

sealed interface ShareLocationEvent {
    /** Shares the live location for [duration]. */
    data class StartLiveLocationShare(val duration: Duration) : ShareLocationEvent
}

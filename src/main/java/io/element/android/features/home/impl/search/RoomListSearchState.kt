package io.element.android.features.home.impl.search

/** The room list's search; its view sends [RoomListSearchEvent]s to [eventSink]. */
data class RoomListSearchState(val eventSink: (RoomListSearchEvent) -> Unit)

sealed interface RoomListSearchEvent {
    /** The results shown on screen now, by index. */
    data class UpdateVisibleRange(val range: IntRange) : RoomListSearchEvent
}

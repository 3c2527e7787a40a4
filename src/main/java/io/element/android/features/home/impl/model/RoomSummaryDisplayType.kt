package io.element.android.features.home.impl.model

/** How a room list entry is shown: a joined room, or an invite waiting for an answer. */
enum class RoomSummaryDisplayType {
    ROOM,
    INVITE,
}

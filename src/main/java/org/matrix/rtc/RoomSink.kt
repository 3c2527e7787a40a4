package org.matrix.rtc

/** Receives a room's events for the native core, as subscribed with [FfiRoomSubjects]. */
interface RoomSink {
    fun onTimelineEvents(events: List<FfiEventIn>)

    fun onStateEvents(events: List<FfiEventIn>)

    fun onJoinedMembers(userIds: List<String>)

    fun onStickyEvents(events: List<FfiEventIn>)

    fun onRedaction(redactedEventId: String)

    fun onEncryption(encrypted: Boolean)

    companion object
}

package org.matrix.rtc

/**
 * What a room subscription delivers to its [RoomSink]: the timeline, state and sticky event types
 * asked for, and whether member, redaction and encryption changes are wanted.
 */
data class FfiRoomSubjects(
    var timelineEventTypes: List<String>,
    var stateEventTypes: List<String>,
    var stickyEventTypes: List<String>,
    var joinedMembers: Boolean,
    var redactions: Boolean,
    var encryption: Boolean,
) {
    companion object
}

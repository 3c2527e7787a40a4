package org.matrix.rtc

/**
 * A room event handed from the host to the native core. [stateKey] is null for a non-state event.
 */
data class FfiEventIn(
    var eventId: String,
    var sender: String,
    var eventType: String,
    var stateKey: String?,
    var contentJson: String,
    var originServerTs: kotlin.ULong,
) {
    companion object
}

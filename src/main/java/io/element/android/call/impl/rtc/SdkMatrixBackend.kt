/*
 * Adapts the session's SDK client to the MatrixBackend interface that the RTC core calls. State
 * events go straight to the client. subscribeRoom turns each ServerRooms change into fresh reads
 * of the room, which it pushes into the core's sink. Every other operation throws through
 * unsupported, so any core path that needs one fails at that call.
 */
package io.element.android.call.impl.rtc

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.matrix.rtc.BackendSubscription
import org.matrix.rtc.FfiEventIn
import org.matrix.rtc.FfiOpenIdToken
import org.matrix.rtc.FfiRoomSubjects
import org.matrix.rtc.FfiToDeviceDelivery
import org.matrix.rtc.FfiToDeviceRecipient
import org.matrix.rtc.MatrixBackend
import org.matrix.rtc.RoomSink
import org.matrix.rtc.ToDeviceSink
import org.matrix.rustcomponents.sdk.Client
import org.matrix.rustcomponents.sdk.Membership
import org.matrix.rustcomponents.sdk.ServerRooms
import org.matrix.rustcomponents.sdk.roomInfo
import org.matrix.rustcomponents.sdk.sendStateEvent
import org.matrix.rustcomponents.sdk.stateEvents

/**
 * The Matrix surface that the RTC core drives, over the session's SDK [client]: room state (the call's
 * membership) and room subscriptions. What the homeserver does not serve (delayed and sticky events, to-device
 * messages, OpenID, redactions, devices) is refused.
 */
class SdkMatrixBackend(private val client: Client, private val scope: CoroutineScope) : MatrixBackend {
    override suspend fun sendStateEvent(roomId: String, eventType: String, stateKey: String, contentJson: String): String =
        client.sendStateEvent(roomId, eventType, stateKey, contentJson)

    /** Hands [sink] the room's state events of the asked types as they change (each one once), and its joined members. */
    override fun subscribeRoom(roomId: String, subjects: FfiRoomSubjects, sink: RoomSink): BackendSubscription {
        // The job runs in the backend's scope, so cancelling that scope also ends the
        // subscription.
        val job = scope.launch {
            // Holds the event ids already handed over. It belongs to this subscription alone, so a
            // new subscription to the same room gets every matching event again.
            val seen = HashSet<String>()
            // A change notice carries no events itself; each one starts a full reread of the room.
            ServerRooms.changes.collect {
                // The type is checked before seen.add, and seen.add is false for a known id. For
                // example, a reread finding e1 and e2 sends both; a later one finding e1, e2 and
                // e3 sends only e3.
                val events = client.stateEvents(roomId).filter { it.eventType in subjects.stateEventTypes && seen.add(it.eventId) }
                if (events.isNotEmpty()) {
                    sink.onStateEvents(events.map { FfiEventIn(it.eventId, it.sender, it.eventType, it.stateKey, it.contentJson, it.timestamp.toULong()) })
                }
                // Members are not deduplicated: the whole joined list goes out on every change,
                // even when it is unchanged.
                if (subjects.joinedMembers) {
                    sink.onJoinedMembers(client.roomInfo(roomId).members.filter { it.membership == Membership.JOINED }.map { it.userId })
                }
            }
        }
        return object : BackendSubscription {
            override fun cancel() = job.cancel()
        }
    }

    override fun ownUserId(): String = client.userId()

    /**
     * This is not a suspend call, but it throws all the same, so core code asking for the own
     * device fails at once.
     */
    override fun ownDeviceId(): String = unsupported("devices")

    override suspend fun sendRoomEvent(roomId: String, eventType: String, contentJson: String): String = unsupported("custom room events")

    override suspend fun sendDelayedStateEvent(roomId: String, eventType: String, stateKey: String, contentJson: String, delayMs: ULong): String =
        unsupported("delayed events")

    override suspend fun sendStickyEvent(roomId: String, eventType: String, contentJson: String, durationMs: ULong): String = unsupported("sticky events")

    override suspend fun sendDelayedStickyEvent(roomId: String, eventType: String, contentJson: String, stickyDurationMs: ULong, delayMs: ULong): String =
        unsupported("delayed events")

    override suspend fun restartDelayedEvent(roomId: String, delayId: String) = unsupported("delayed events")

    override suspend fun cancelDelayedEvent(roomId: String, delayId: String) = unsupported("delayed events")

    override suspend fun redactEvent(roomId: String, eventId: String, reason: String?) = unsupported("redactions")

    override suspend fun relations(roomId: String, eventId: String, relType: String, eventType: String?): List<FfiEventIn> = unsupported("relations")

    override suspend fun sendToDeviceMessage(recipients: List<FfiToDeviceRecipient>, messageType: String, contentJson: String): List<FfiToDeviceDelivery> =
        unsupported("to-device messages")

    override suspend fun openidToken(): FfiOpenIdToken = unsupported("OpenID tokens")

    override suspend fun rtcTransports(): String = unsupported("RTC transports")

    override fun subscribeToDevice(eventTypes: List<String>, sink: ToDeviceSink): BackendSubscription = unsupported("to-device messages")

    /**
     * Returning Nothing lets this one helper fit every override's return type, Unit included.
     */
    private fun unsupported(what: String): Nothing = throw UnsupportedOperationException("The homeserver does not serve $what")
}

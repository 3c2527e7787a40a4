package org.matrix.rtc

/**
 * The host's Matrix client surface, implemented on the foreign side and
 * driven by the native core.
 */
interface MatrixBackend {
    /** Send an event to a room timeline. */
    suspend fun sendRoomEvent(
        roomId: String,
        eventType: String,
        contentJson: String,
    ): String

    /** Send a state event with the given state key. */
    suspend fun sendStateEvent(
        roomId: String,
        eventType: String,
        stateKey: String,
        contentJson: String,
    ): String

    /** Send a delayed state event, sent after `delayMs`. */
    suspend fun sendDelayedStateEvent(
        roomId: String,
        eventType: String,
        stateKey: String,
        contentJson: String,
        delayMs: kotlin.ULong,
    ): String

    /** Send a sticky event that stays sticky for `durationMs`. */
    suspend fun sendStickyEvent(
        roomId: String,
        eventType: String,
        contentJson: String,
        durationMs: kotlin.ULong,
    ): String

    /** Send a delayed sticky event. */
    suspend fun sendDelayedStickyEvent(
        roomId: String,
        eventType: String,
        contentJson: String,
        stickyDurationMs: kotlin.ULong,
        delayMs: kotlin.ULong,
    ): String

    /** Restart the timer of a pending delayed event. */
    suspend fun restartDelayedEvent(
        roomId: String,
        delayId: String,
    )

    /** Cancel a pending delayed event. */
    suspend fun cancelDelayedEvent(
        roomId: String,
        delayId: String,
    )

    /** Redact `eventId` in the room. */
    suspend fun redactEvent(
        roomId: String,
        eventId: String,
        reason: String?,
    )

    /** List the events related to `eventId` by relation type and optional event type. */
    suspend fun relations(
        roomId: String,
        eventId: String,
        relType: String,
        eventType: String?,
    ): List<FfiEventIn>

    /** Send a to-device message to the given recipients. */
    suspend fun sendToDeviceMessage(
        recipients: List<FfiToDeviceRecipient>,
        messageType: String,
        contentJson: String,
    ): List<FfiToDeviceDelivery>

    /** An OpenID token. */
    suspend fun openidToken(): FfiOpenIdToken

    /** The RTC transports, serialized as JSON. */
    suspend fun rtcTransports(): String

    /** Subscribe to events of a room, delivered to `sink`. */
    fun subscribeRoom(
        roomId: String,
        subjects: FfiRoomSubjects,
        sink: RoomSink,
    ): BackendSubscription

    /** Subscribe to to-device messages of the given event types. */
    fun subscribeToDevice(
        eventTypes: List<String>,
        sink: ToDeviceSink,
    ): BackendSubscription

    /** The authenticated user ID. */
    fun ownUserId(): String

    /** The authenticated device ID. */
    fun ownDeviceId(): String

    /**
     * Empty companion object, so extension members can be declared on MatrixBackend.Companion. The
     * matrixbackend_* checksums in IntegrityCheckingUniffiLib cover this interface, so its methods
     * and their signatures have to stay in step with the native definition. subscribeRoom,
     * subscribeToDevice, ownUserId and ownDeviceId are not suspend functions, so implementations
     * must return their result directly, without suspending.
     */
    companion object
}

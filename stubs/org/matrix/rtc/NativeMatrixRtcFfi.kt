/*
 * Serves the RTC binding's library interface from inside the process. The symbol map is built once
 * at construction: the contract version, plus one checksum symbol for each definition string.
 * `load` wraps the requested interface in a JDK proxy that answers each method from that map by
 * name. JNA's Native.load binds the methods to a shared object it opens. Here nothing native is
 * opened or run: each symbol is a Kotlin lambda that ignores the call's arguments and yields a
 * value fixed by its definition.
 */
package org.matrix.rtc

import com.sun.jna.Library
import java.lang.reflect.Proxy

/**
 * Stand-in for the native library libmatrix_rtc_ffi (the Rust RTC core behind the uniffi binding
 * org.matrix.rtc), which can't be had. It runs in process: the binding's loader gets its
 * library interface from [load] where JNA's Native.load would bind the shared object.
 *
 * It exports only the symbols that the binding calls: the uniffi contract version and one API
 * checksum for each item of its interface definition, computed from that definition as the native
 * scaffolding does. An item's definition carries its signature where this library declares one
 * (the host's MatrixBackend and the sinks and subscription it hands over); the other items are
 * declared by name only, since nothing here implements them yet.
 */
internal class NativeMatrixRtcFfi(definitions: List<String> = DEFINITIONS) {
    private val symbols: Map<String, () -> Any> = buildMap {
        put("ffi_matrix_rtc_ffi_uniffi_contract_version") { UNIFFI_CONTRACT_VERSION }
        for (definition in definitions) {
            val (kind, item) = definition.split(' ', limit = 2)
            val name = item.substringBefore('(').lowercase().replace('.', '_')
            put("uniffi_matrix_rtc_ffi_checksum_${kind}_$name") { checksum(definition) }
        }
    }

    /** Binds each method of [libClass] to the exported symbol of its exact name, as JNA does. */
    fun <Lib : Library> load(libClass: Class<Lib>): Lib {
        val proxy = Proxy.newProxyInstance(libClass.classLoader, arrayOf(libClass)) { self, method, args ->
            when (method.name) {
                "toString" -> "libmatrix_rtc_ffi (in process)"
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === args?.get(0)
                else -> symbols[method.name]?.invoke()
                    ?: throw UnsatisfiedLinkError("Error looking up function '${method.name}': undefined symbol")
            }
        }
        return libClass.cast(proxy)
    }

    companion object {
        const val UNIFFI_CONTRACT_VERSION = 29

        /** FNV-1a over the definition's UTF-8 bytes, folded to 16 bits. */
        fun checksum(definition: String): Short {
            var hash = 0x811c9dc5.toInt()
            for (byte in definition.toByteArray(Charsets.UTF_8)) {
                hash = (hash xor (byte.toInt() and 0xff)) * 0x01000193
            }
            return ((hash ushr 16) xor hash).toShort()
        }

        val DEFINITIONS = listOf(
            "func setup_logging",
            "func log_event",
            "func dropped_log_record_count",
            "method RtcLogSink.log",
            "method RoomSink.on_timeline_events(events: sequence<FfiEventIn>)",
            "method RoomSink.on_state_events(events: sequence<FfiEventIn>)",
            "method RoomSink.on_joined_members(user_ids: sequence<string>)",
            "method RoomSink.on_sticky_events(events: sequence<FfiEventIn>)",
            "method RoomSink.on_redaction(redacted_event_id: string)",
            "method RoomSink.on_encryption(encrypted: boolean)",
            "method ToDeviceSink.on_to_device_message(sender: string, message_type: string, content_json: string)",
            "method MatrixBackend.send_room_event(room_id: string, event_type: string, content_json: string) async -> string",
            "method MatrixBackend.send_state_event(room_id: string, event_type: string, state_key: string, content_json: string) async -> string",
            "method MatrixBackend.send_delayed_state_event(room_id: string, event_type: string, state_key: string, content_json: string, delay_ms: u64) async -> string",
            "method MatrixBackend.send_sticky_event(room_id: string, event_type: string, content_json: string, duration_ms: u64) async -> string",
            "method MatrixBackend.send_delayed_sticky_event(room_id: string, event_type: string, content_json: string, sticky_duration_ms: u64, delay_ms: u64) async -> string",
            "method MatrixBackend.cancel_delayed_event(room_id: string, delay_id: string) async",
            "method MatrixBackend.restart_delayed_event(room_id: string, delay_id: string) async",
            "method MatrixBackend.redact_event(room_id: string, event_id: string, reason: string?) async",
            "method MatrixBackend.relations(room_id: string, event_id: string, rel_type: string, event_type: string?) async -> sequence<FfiEventIn>",
            "method MatrixBackend.send_to_device_message(recipients: sequence<FfiToDeviceRecipient>, message_type: string, content_json: string) async -> sequence<FfiToDeviceDelivery>",
            "method MatrixBackend.openid_token() async -> FfiOpenIdToken",
            "method MatrixBackend.rtc_transports() async -> string",
            "method MatrixBackend.subscribe_room(room_id: string, subjects: FfiRoomSubjects, sink: RoomSink) -> BackendSubscription",
            "method MatrixBackend.subscribe_to_device(event_types: sequence<string>, sink: ToDeviceSink) -> BackendSubscription",
            "method MatrixBackend.own_user_id() -> string",
            "method MatrixBackend.own_device_id() -> string",
            "method BackendSubscription.cancel()",
            "func connect_media_session",
            "method FfiLocalTrack.kind",
            "method FfiLocalTrack.capture_audio",
            "method FfiLocalTrack.capture_video",
            "method FfiLocalTrack.send_stats",
            "method MediaSession.publish",
            "method MediaSession.unpublish",
            "method MediaSession.set_local_muted",
            "method MediaSession.local_state",
            "method MediaSession.next_local_state",
            "method MediaSession.set_constraints",
            "method MediaSession.audio_stream",
            "method MediaSession.video_stream",
            "method MediaSession.participants",
            "method MediaSession.receive_stats",
            "method MediaSession.receive_stats_for",
            "method MediaSession.local_identity",
            "method MediaSession.roster",
            "method MediaSession.next_roster",
            "method MediaSession.set_detail_window",
            "method MediaSession.set_ranking_threshold",
            "method MediaSession.interruptions",
            "method MediaSession.next_interruptions",
            "method MediaSession.next_event",
            "method MediaSession.disconnect",
            "method AudioFrameStream.next",
            "method VideoFrameStream.next",
            "method VideoFrameRef.width",
            "method VideoFrameRef.height",
            "method VideoFrameRef.stride",
            "method VideoFrameRef.plane_ptr",
            "method VideoFrameRef.plane_len",
            "method VideoFrameRef.data",
            "method VideoFrameRef.rotation",
            "method VideoFrameRef.timestamp_us",
            "constructor RtcClient.new",
            "method RtcClient.signalling_health",
            "method RtcClient.report_connectivity",
            "method RtcClient.subscribe_signalling_health",
            "method RtcClient.room",
            "method RtcRoom.room_id",
            "method RtcRoom.join_call",
            "method RtcRoom.open_slot",
            "method RtcRoom.close_slot",
            "method RtcRoom.subscribe_membership_snapshots",
            "method RtcRoom.member_count",
            "method RtcRoom.debug_snapshot",
            "method RtcRoom.shutdown",
            "method SignallingHealthSubscription.next",
            "method MembershipSnapshotSubscription.next",
            "func sdk_version",
            "func reaction_catalog",
            "func reaction_sound_for",
            "method RtcCall.room_id",
            "method RtcCall.member_count",
            "method RtcCall.raise_hand",
            "method RtcCall.lower_hand",
            "method RtcCall.send_reaction",
            "method RtcCall.raised_hands",
            "method RtcCall.subscribe_membership_snapshots",
            "method RtcCall.subscribe_status",
            "method RtcCall.status",
            "method RtcCall.membership_event_id",
            "method RtcCall.member_id",
            "method RtcCall.slot_id",
            "method RtcCall.is_live",
            "method RtcCall.leave",
            "method RtcCall.wait_for_end",
            "method CallStatusSubscription.next",
        )
    }
}

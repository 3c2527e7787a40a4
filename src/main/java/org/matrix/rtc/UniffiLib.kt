/*
 * Gives the bindings one checked handle to the native library. UniffiLib.INSTANCE loads the
 * library through NativeMatrixRtcFfi on its first read and verifies it before handing it out.
 * Verification runs in a fixed order: first the contract version, then one checksum for each
 * listed function, method and constructor. Either check throws a RuntimeException out of the
 * initializer, so the failure surfaces at the first read of INSTANCE. Any exported item without a
 * line in uniffiCheckApiChecksums is not checked at all.
 */
package org.matrix.rtc

import com.sun.jna.Library

/**
 * The scaffolding of the native library, loaded once. Loading checks that the library follows the
 * uniffi contract of these bindings and that each API checksum it exports matches the checksum of
 * the definition the bindings were made from; a mismatch makes the load throw.
 */
internal interface UniffiLib : IntegrityCheckingUniffiLib {
    companion object {
        /**
         * Uses the default synchronized lazy, so the first read of INSTANCE loads and checks the
         * library while other threads wait. If a check throws, nothing is cached, and the next
         * read repeats the load and every check.
         */
        internal val INSTANCE: UniffiLib by lazy {
            // The checks run inside also, before the value is stored, so INSTANCE never yields a
            // library that failed one of them.
            loadIndirect<UniffiLib>()
                .also { lib: UniffiLib ->
                    uniffiCheckContractApiVersion(lib)
                    // Runs only after the contract check has passed, so a library of another
                    // contract version fails with the version message before any checksum function
                    // is called.
                    uniffiCheckApiChecksums(lib)
                }
        }
    }
}

/**
 * The native library libmatrix_rtc_ffi is replaced in process (stubs/NativeMatrixRtcFfi), so the
 * bindings are bound there rather than through JNA's Native.load.
 */
private inline fun <reified Lib : Library> loadIndirect(): Lib =
    NativeMatrixRtcFfi().load(Lib::class.java)

/**
 * Compares one number against the other, e.g. a scaffolding that reports 28 throws and only 29
 * passes; nothing else about the library is looked at here.
 */
internal fun uniffiCheckContractApiVersion(lib: IntegrityCheckingUniffiLib) {
    // The uniffi contract version these bindings were made for.
    val bindingsContractVersion = 29
    val scaffoldingContractVersion = lib.ffi_matrix_rtc_ffi_uniffi_contract_version()
    if (bindingsContractVersion != scaffoldingContractVersion) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}

/**
 * Calls each checksum function in turn and stops at the first mismatch. Every mismatch throws the
 * same message, so the exception does not say which function differed.
 */
internal fun uniffiCheckApiChecksums(lib: IntegrityCheckingUniffiLib) {
    // Each native checksum comes back as a Short, and the recorded values are Int literals
    // narrowed with toShort, which keeps the low 16 bits. Every literal here lies in
    // -32768..32767, so it compares as written; for example, -19335 stays -19335.
    fun expect(checksum: Short, expected: Int) {
        if (checksum != expected.toShort()) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
    }
    // Logging: the three free functions, then the single method of the log sink.
    expect(lib.uniffi_matrix_rtc_ffi_checksum_func_setup_logging(), 10916)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_func_log_event(), 20589)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_func_dropped_log_record_count(), -19335)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_rtclogsink_log(), -16551)
    // The six RoomSink callbacks, checked in the order the RoomSink interface declares them.
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_roomsink_on_timeline_events(), -32291)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_roomsink_on_state_events(), -2147)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_roomsink_on_joined_members(), -32158)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_roomsink_on_sticky_events(), 5432)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_roomsink_on_redaction(), 29123)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_roomsink_on_encryption(), -32107)
    // The one ToDeviceSink method.
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_todevicesink_on_to_device_message(), 25535)
    // Sixteen methods of the matrix backend interface, running from event sending, delayed events,
    // redaction and relations through to-device sending, the OpenID token, transports and
    // subscriptions to the own user and device ids.
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_matrixbackend_send_room_event(), -10562)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_matrixbackend_send_state_event(), -26799)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_matrixbackend_send_delayed_state_event(), -23187)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_matrixbackend_send_sticky_event(), 499)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_matrixbackend_send_delayed_sticky_event(), -32446)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_matrixbackend_cancel_delayed_event(), -30593)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_matrixbackend_restart_delayed_event(), -19588)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_matrixbackend_redact_event(), -29222)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_matrixbackend_relations(), 26296)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_matrixbackend_send_to_device_message(), -18738)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_matrixbackend_openid_token(), -30252)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_matrixbackend_rtc_transports(), 16089)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_matrixbackend_subscribe_room(), 22794)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_matrixbackend_subscribe_to_device(), -30504)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_matrixbackend_own_user_id(), -9078)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_matrixbackend_own_device_id(), 31444)
    // The backend subscription's only checked method.
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_backendsubscription_cancel(), -29298)
    // Media: the connect function, then the local track's four methods, then the media session's
    // twenty methods from publish to disconnect.
    expect(lib.uniffi_matrix_rtc_ffi_checksum_func_connect_media_session(), 29760)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_ffilocaltrack_kind(), -20571)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_ffilocaltrack_capture_audio(), -1568)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_ffilocaltrack_capture_video(), -18195)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_ffilocaltrack_send_stats(), -25175)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_mediasession_publish(), -14696)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_mediasession_unpublish(), -19523)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_mediasession_set_local_muted(), -3971)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_mediasession_local_state(), -19581)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_mediasession_next_local_state(), -4541)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_mediasession_set_constraints(), -17189)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_mediasession_audio_stream(), 32557)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_mediasession_video_stream(), -7120)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_mediasession_participants(), -26923)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_mediasession_receive_stats(), -1856)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_mediasession_receive_stats_for(), 3602)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_mediasession_local_identity(), -30526)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_mediasession_roster(), 8050)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_mediasession_next_roster(), -6147)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_mediasession_set_detail_window(), 26562)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_mediasession_set_ranking_threshold(), -5772)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_mediasession_interruptions(), -22846)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_mediasession_next_interruptions(), -24720)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_mediasession_next_event(), -32515)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_mediasession_disconnect(), 30221)
    // The two frame streams' next methods, then the eight accessors of a video frame reference.
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_audioframestream_next(), 14186)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_videoframestream_next(), -9443)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_videoframeref_width(), -18604)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_videoframeref_height(), -32328)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_videoframeref_stride(), 26585)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_videoframeref_plane_ptr(), -11332)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_videoframeref_plane_len(), -1322)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_videoframeref_data(), 30279)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_videoframeref_rotation(), 28800)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_videoframeref_timestamp_us(), 8630)
    // The client's constructor is checked like any method, followed by its four methods, the
    // room's eight methods and the next methods of the two subscriptions.
    expect(lib.uniffi_matrix_rtc_ffi_checksum_constructor_rtcclient_new(), -28763)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_rtcclient_signalling_health(), -9199)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_rtcclient_report_connectivity(), 7042)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_rtcclient_subscribe_signalling_health(), -1676)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_rtcclient_room(), 17208)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_rtcroom_room_id(), 2761)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_rtcroom_join_call(), -27754)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_rtcroom_open_slot(), 10123)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_rtcroom_close_slot(), -12370)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_rtcroom_subscribe_membership_snapshots(), 22493)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_rtcroom_member_count(), 23427)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_rtcroom_debug_snapshot(), -17031)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_rtcroom_shutdown(), 24745)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_signallinghealthsubscription_next(), -21809)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_membershipsnapshotsubscription_next(), -20160)
    // Three free functions.
    expect(lib.uniffi_matrix_rtc_ffi_checksum_func_sdk_version(), -28676)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_func_reaction_catalog(), -8934)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_func_reaction_sound_for(), 8239)
    // The call's fifteen methods, then the status subscription's next.
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_rtccall_room_id(), 6602)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_rtccall_member_count(), -3859)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_rtccall_raise_hand(), 22814)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_rtccall_lower_hand(), -12599)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_rtccall_send_reaction(), -2044)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_rtccall_raised_hands(), -14644)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_rtccall_subscribe_membership_snapshots(), -24034)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_rtccall_subscribe_status(), -18713)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_rtccall_status(), 23823)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_rtccall_membership_event_id(), -21386)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_rtccall_member_id(), -7511)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_rtccall_slot_id(), 19836)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_rtccall_is_live(), 4484)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_rtccall_leave(), 7203)
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_rtccall_wait_for_end(), -19030)
    // The last check; once it passes, the lazy initializer returns and INSTANCE holds the library.
    expect(lib.uniffi_matrix_rtc_ffi_checksum_method_callstatussubscription_next(), 26938)
}

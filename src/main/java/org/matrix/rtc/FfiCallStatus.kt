/*
 * Sealed set of call states: calling with ring and media phases, connecting, connected with
 * sinceMs and a degraded flag, or ended with a reason; callers match on subtype.
 */
package org.matrix.rtc

sealed class FfiCallStatus {
    data class Calling(
        val `callee`: String,
        val `ring`: FfiRingPhase,
        val `media`: FfiMediaPhase,
    ) : FfiCallStatus() {
        companion object
    }
    data class Connected(
        val `sinceMs`: kotlin.ULong,
        val `degraded`: Boolean,
    ) : FfiCallStatus() {
        companion object
    }
    object Connecting : FfiCallStatus()
    data class Ended(
        val `reason`: FfiCallEnd,
    ) : FfiCallStatus() {
        companion object
    }

    companion object
}

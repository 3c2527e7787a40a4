package org.matrix.rtc

/**
 * Membership-snapshot stabilization timing, in milliseconds:
 *
 * - [promoteMs] — delay before an appearing member is promoted.
 * - [demoteMs] — delay before a disappearing member is demoted.
 * - [coalesceMs] — window in which changes are coalesced into one update.
 * - [keyGraceMs] — grace period for key changes.
 */
data class FfiStabilityConfig(
    var promoteMs: kotlin.ULong = 1500u,
    var demoteMs: kotlin.ULong = 1500u,
    var coalesceMs: kotlin.ULong = 300u,
    var keyGraceMs: kotlin.ULong = 4000u,
) {
    /**
     * Empty companion object, so extension members can be declared on
     * FfiStabilityConfig.Companion.
     */
    companion object
}

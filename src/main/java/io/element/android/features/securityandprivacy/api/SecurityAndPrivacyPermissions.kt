package io.element.android.features.securityandprivacy.api

import io.element.android.libraries.matrix.api.room.join.JoinRule

/** Which of a room's security and privacy settings the user may change. */
data class SecurityAndPrivacyPermissions(
    val canChangeRoomAccess: Boolean,
    val canChangeHistoryVisibility: Boolean,
    val canChangeEncryption: Boolean,
    val canChangeRoomVisibility: Boolean,
) {
    /** Whether any setting that applies is changeable: encryption only in a room that is not a space, the directory visibility only in a public room. */
    fun hasAny(isSpace: Boolean, joinRule: JoinRule): Boolean =
        canChangeRoomAccess || canChangeHistoryVisibility || (!isSpace && canChangeEncryption) || (joinRule == JoinRule.Public && canChangeRoomVisibility)
}

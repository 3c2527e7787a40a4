package org.matrix.rustcomponents.sdk

/**
 * Stand-in for `RoomPowerLevels` of the Rust Matrix SDK's uniffi binding (matrix_sdk_ffi), which can't be had: a
 * room's power levels as the signed-in user meets them. The user may invite, kick or ban when their own level
 * ([ownLevel]) reaches the level that the room asks for that action.
 */
class RoomPowerLevels(private val ownLevel: Long, private val invite: Long, private val kick: Long, private val ban: Long) {
    fun canOwnUserInvite(): Boolean = ownLevel >= invite

    fun canOwnUserKick(): Boolean = ownLevel >= kick

    fun canOwnUserBan(): Boolean = ownLevel >= ban
}

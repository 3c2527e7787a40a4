package org.matrix.rustcomponents.sdk

/**
 * Stand-in for the space records of the Rust Matrix SDK's uniffi binding (matrix_sdk_ffi), which can't be had:
 * a room of a space's hierarchy as the SDK reports it. Java reads the ULong counts through their compiled getter names.
 */
data class SpaceRoom(
    val roomId: String,
    val canonicalAlias: String?,
    val rawName: String?,
    val displayName: String,
    val topic: String?,
    val avatarUrl: String?,
    val roomType: RoomType,
    @get:JvmName("getNumJoinedMembers_s_VKNKU") val numJoinedMembers: ULong,
    val joinRule: JoinRule?,
    val worldReadable: Boolean?,
    val guestCanJoin: Boolean,
    val isDirect: Boolean?,
    val isDm: Boolean,
    @get:JvmName("getChildrenCount_s_VKNKU") val childrenCount: ULong,
    val state: Membership?,
    val heroes: List<RoomHero>?,
    val via: List<String>,
)

/** A member shown for a room that has no name of its own. */
data class RoomHero(
    val userId: String,
    val displayName: String?,
    val avatarUrl: String?,
)

sealed class RoomType {
    data object Room : RoomType()
    data object Space : RoomType()
    data class Custom(val value: String) : RoomType()
}

/** The own user's membership in a room. */
enum class Membership {
    INVITED,
    JOINED,
    LEFT,
    KNOCKED,
    BANNED,
}

/** Who may join a room. */
sealed class JoinRule {
    data object Public : JoinRule()
    data object Private : JoinRule()
    data object Knock : JoinRule()
    data object Invite : JoinRule()
    data class Restricted(val rules: List<AllowRule>) : JoinRule()
    data class KnockRestricted(val rules: List<AllowRule>) : JoinRule()
}

/** A condition of a restricted join rule. */
sealed class AllowRule {
    data class RoomMembership(val roomId: String) : AllowRule()
}

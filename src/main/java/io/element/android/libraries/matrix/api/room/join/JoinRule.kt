package io.element.android.libraries.matrix.api.room.join

import kotlinx.collections.immutable.ImmutableList

/** Who may join a room. */
sealed interface JoinRule {
    data object Public : JoinRule
    data object Private : JoinRule
    data object Knock : JoinRule
    data object Invite : JoinRule
    data class Restricted(val rules: ImmutableList<AllowRule>) : JoinRule
    data class KnockRestricted(val rules: ImmutableList<AllowRule>) : JoinRule
}

/** A condition of a restricted join rule. */
sealed interface AllowRule {
    data class RoomMembership(val roomId: String) : AllowRule
}

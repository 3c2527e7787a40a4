package io.element.android.libraries.matrix.api.spaces

import io.element.android.libraries.matrix.api.room.CurrentUserMembership
import io.element.android.libraries.matrix.api.room.RoomType
import io.element.android.libraries.matrix.api.room.join.JoinRule
import io.element.android.libraries.matrix.api.user.MatrixUser
import kotlinx.collections.immutable.ImmutableList

/**
 * A room of a space's hierarchy. [state] is the own user's membership, null when the user has none;
 * [joinRule] is null when the server gave none.
 */
data class SpaceRoom(
    val rawName: String?,
    val displayName: String,
    val avatarUrl: String?,
    val canonicalAlias: String?,
    val childrenCount: Int,
    val guestCanJoin: Boolean,
    val heroes: ImmutableList<MatrixUser>,
    val joinRule: JoinRule?,
    val numJoinedMembers: Int,
    val roomId: String,
    val roomType: RoomType,
    val state: CurrentUserMembership?,
    val topic: String?,
    val worldReadable: Boolean,
    val via: ImmutableList<String>,
    val isDirect: Boolean?,
    val isDm: Boolean,
)

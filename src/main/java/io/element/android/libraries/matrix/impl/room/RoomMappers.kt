/*
 * Converts the SDK's room heroes, memberships, room types and join rules into the app's types, and
 * converts join rules back again. No `when` here has an `else`, so a new SDK case stops the build
 * until it is mapped.
 */
package io.element.android.libraries.matrix.impl.room

import io.element.android.libraries.matrix.api.room.CurrentUserMembership
import io.element.android.libraries.matrix.api.user.MatrixUser
import kotlinx.collections.immutable.toImmutableList
import org.matrix.rustcomponents.sdk.AllowRule
import org.matrix.rustcomponents.sdk.JoinRule
import org.matrix.rustcomponents.sdk.Membership
import org.matrix.rustcomponents.sdk.RoomHero
import org.matrix.rustcomponents.sdk.RoomType
import io.element.android.libraries.matrix.api.room.RoomType as ApiRoomType
import io.element.android.libraries.matrix.api.room.join.AllowRule as ApiAllowRule
import io.element.android.libraries.matrix.api.room.join.JoinRule as ApiJoinRule

// The SDK's room values in the app's own types.

fun map(hero: RoomHero): MatrixUser = MatrixUser(hero.userId, hero.displayName, hero.avatarUrl)

fun map(membership: Membership): CurrentUserMembership = when (membership) {
    Membership.INVITED -> CurrentUserMembership.INVITED
    Membership.JOINED -> CurrentUserMembership.JOINED
    Membership.LEFT -> CurrentUserMembership.LEFT
    Membership.KNOCKED -> CurrentUserMembership.KNOCKED
    Membership.BANNED -> CurrentUserMembership.BANNED
}

/**
 * A Custom type keeps its value string in Other, so the app passes on room types it does not know
 * instead of dropping them.
 */
fun map(roomType: RoomType): ApiRoomType = when (roomType) {
    RoomType.Room -> ApiRoomType.Room
    RoomType.Space -> ApiRoomType.Space
    is RoomType.Custom -> ApiRoomType.Other(roomType.value)
}

/**
 * Restricted and KnockRestricted carry the rooms that grant access. The private map below converts
 * each allow rule, keeping their order. For example, rules for rooms A and B become RoomMembership
 * A, then B, in an immutable list.
 */
fun map(joinRule: JoinRule): ApiJoinRule = when (joinRule) {
    JoinRule.Public -> ApiJoinRule.Public
    JoinRule.Private -> ApiJoinRule.Private
    JoinRule.Knock -> ApiJoinRule.Knock
    JoinRule.Invite -> ApiJoinRule.Invite
    is JoinRule.Restricted -> ApiJoinRule.Restricted(joinRule.rules.map { map(it) }.toImmutableList())
    is JoinRule.KnockRestricted -> ApiJoinRule.KnockRestricted(joinRule.rules.map { map(it) }.toImmutableList())
}

/**
 * Kotlin picks this overload by the argument's type. RoomMembership is the only allow rule, and it
 * keeps its room id.
 */
private fun map(rule: AllowRule): ApiAllowRule = when (rule) {
    is AllowRule.RoomMembership -> ApiAllowRule.RoomMembership(rule.roomId)
}

/**
 * The reverse of the join rule map above, used when a rule goes to the SDK. Its rules go back as a
 * plain list.
 */
fun map(joinRule: ApiJoinRule): JoinRule = when (joinRule) {
    ApiJoinRule.Public -> JoinRule.Public
    ApiJoinRule.Private -> JoinRule.Private
    ApiJoinRule.Knock -> JoinRule.Knock
    ApiJoinRule.Invite -> JoinRule.Invite
    is ApiJoinRule.Restricted -> JoinRule.Restricted(joinRule.rules.map { map(it) })
    is ApiJoinRule.KnockRestricted -> JoinRule.KnockRestricted(joinRule.rules.map { map(it) })
}

private fun map(rule: ApiAllowRule): AllowRule = when (rule) {
    is ApiAllowRule.RoomMembership -> AllowRule.RoomMembership(rule.roomId)
}

/*
 * Maps every JoinRuleItem variant to the JoinRule it stands for. The private item gives Invite,
 * public gives Public and ask-to-join gives Knock. The two restricted variants carry a space id
 * and give Restricted or KnockRestricted.
 */
package io.element.android.features.createroom.impl.configureroom

import io.element.android.libraries.matrix.api.room.join.AllowRule
import io.element.android.libraries.matrix.api.room.join.JoinRule
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Test

class JoinRuleItemTest {
    @Test
    fun eachItemGivesItsJoinRule() {
        val space = "!space:chat.example"
        // Both restricted rules wrap the space in one RoomMembership allow rule, and that is the
        // value they are compared against.
        val allowSpace = persistentListOf<AllowRule>(AllowRule.RoomMembership(space))
        assertEquals(JoinRule.Invite, JoinRuleItem.PrivateVisibility.Private.INSTANCE.toJoinRule())
        assertEquals(JoinRule.Restricted(allowSpace), JoinRuleItem.PrivateVisibility.Restricted(space).toJoinRule())
        assertEquals(JoinRule.KnockRestricted(allowSpace), JoinRuleItem.PrivateVisibility.AskToJoinRestricted(space).toJoinRule())
        assertEquals(JoinRule.Public, JoinRuleItem.PublicVisibility.Public.INSTANCE.toJoinRule())
        assertEquals(JoinRule.Knock, JoinRuleItem.PublicVisibility.AskToJoin.INSTANCE.toJoinRule())
    }
}

/*
 * Checks SpaceRoomMapper.map, which turns the SDK's SpaceRoom into the API's SpaceRoom. A fully
 * filled SDK room is mapped and compared whole, which covers every field. Unsigned counts become
 * Int, lists become persistent lists, heroes become MatrixUser, and SDK join rules, room types and
 * memberships become their API counterparts. A copy with the nullable fields cleared shows how
 * absent values are treated.
 */
package io.element.android.libraries.matrix.impl.spaces

import io.element.android.libraries.matrix.api.room.CurrentUserMembership
import io.element.android.libraries.matrix.api.room.join.AllowRule
import io.element.android.libraries.matrix.api.user.MatrixUser
import kotlinx.collections.immutable.persistentListOf
import org.matrix.rustcomponents.sdk.JoinRule
import org.matrix.rustcomponents.sdk.Membership
import org.matrix.rustcomponents.sdk.RoomHero
import org.matrix.rustcomponents.sdk.RoomType
import org.matrix.rustcomponents.sdk.SpaceRoom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import io.element.android.libraries.matrix.api.room.RoomType as ApiRoomType
import io.element.android.libraries.matrix.api.room.join.JoinRule as ApiJoinRule
import io.element.android.libraries.matrix.api.spaces.SpaceRoom as ApiSpaceRoom

class SpaceRoomMapperTest {
    /**
     * Every field is set, with a restricted join rule, so the nested allow-rule mapping is
     * exercised as well.
     */
    private val sdkRoom = SpaceRoom(
        roomId = "!team:chat.example",
        canonicalAlias = "#team:chat.example",
        rawName = "Team",
        displayName = "Team",
        topic = "Work",
        avatarUrl = "mxc://chat.example/a",
        roomType = RoomType.Space,
        numJoinedMembers = 12u,
        joinRule = JoinRule.Restricted(listOf(org.matrix.rustcomponents.sdk.AllowRule.RoomMembership("!org:chat.example"))),
        worldReadable = true,
        guestCanJoin = false,
        isDirect = false,
        isDm = false,
        childrenCount = 3u,
        state = Membership.JOINED,
        heroes = listOf(RoomHero("@bob:chat.example", "Bob", null)),
        via = listOf("chat.example"),
    )

    @Test
    fun sdkSpaceRoomMapsToApiSpaceRoom() {
        // The whole mapped object is compared at once, so any field carried differently fails the
        // test.
        assertEquals(
            ApiSpaceRoom(
                rawName = "Team",
                displayName = "Team",
                avatarUrl = "mxc://chat.example/a",
                canonicalAlias = "#team:chat.example",
                childrenCount = 3,
                guestCanJoin = false,
                heroes = persistentListOf(MatrixUser("@bob:chat.example", "Bob", null)),
                joinRule = ApiJoinRule.Restricted(persistentListOf(AllowRule.RoomMembership("!org:chat.example"))),
                numJoinedMembers = 12,
                roomId = "!team:chat.example",
                roomType = ApiRoomType.Space,
                state = CurrentUserMembership.JOINED,
                topic = "Work",
                worldReadable = true,
                via = persistentListOf("chat.example"),
                isDirect = false,
                isDm = false,
            ),
            SpaceRoomMapper.map(sdkRoom),
        )
    }

    @Test
    fun missingValuesMapToEmptyNullOrFalse() {
        // Besides the cleared fields, a custom room type exercises the branch for unknown types.
        val room = SpaceRoomMapper.map(
            sdkRoom.copy(heroes = null, joinRule = null, state = null, worldReadable = null, roomType = RoomType.Custom("org.example.board")),
        )
        // Null heroes become an empty list, not null.
        assertEquals(emptyList<MatrixUser>(), room.heroes)
        assertNull(room.joinRule)
        assertNull(room.state)
        // A null worldReadable becomes false, whereas joinRule and state stay null.
        assertEquals(false, room.worldReadable)
        // An unknown room type keeps its raw string inside Other.
        assertEquals(ApiRoomType.Other("org.example.board"), room.roomType)
    }
}

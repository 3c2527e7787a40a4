/*
 * Renders one space-room row from a mapped SDK room and checks the member-count text and click
 * handling. The SDK room goes through SpaceRoomMapper first, so the row is fed exactly what the
 * mapper produces.
 */
package io.element.android.libraries.matrix.ui.components

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import io.element.android.libraries.matrix.impl.spaces.SpaceRoomMapper
import org.matrix.rustcomponents.sdk.Membership
import org.matrix.rustcomponents.sdk.RoomType
import org.matrix.rustcomponents.sdk.SpaceRoom
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpaceRoomItemViewLambdaTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun mappedSpaceRoomShowsItsNameAndMembersAndTakesClicks() {
        // Only the name, member count and membership matter for what is checked; everything else
        // is left null, empty or false.
        val room = SpaceRoomMapper.map(
            SpaceRoom(
                roomId = "!general:chat.example", canonicalAlias = null, rawName = "General", displayName = "General",
                topic = null, avatarUrl = null, roomType = RoomType.Room, numJoinedMembers = 5u, joinRule = null,
                worldReadable = null, guestCanJoin = false, isDirect = null, isDm = false, childrenCount = 0u,
                state = Membership.JOINED, heroes = null, via = emptyList(),
            ),
        )
        // Raised by the row's click lambda and read back after the click.
        var clicks = 0
        // The fourth argument is the lambda that counts clicks.
        val row = SpaceRoomItemViewLambda(room, false, false, { clicks++ }, {}, Modifier, null, null, 0, 0)
        // The row object is called directly with the current composer and 1 as its arguments.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { row.invoke(currentComposer, 1) }
        // Five joined members are shown as "5 members".
        rule.onNodeWithText("5 members").assertExists()
        rule.onNodeWithText("General").performClick()
        // One click on the name reaches the handler exactly once.
        assertEquals(1, clicks)
    }
}

/*
 * Renders two room summaries, then the call icon, row text and row content composables, all in one
 * Column. It checks that the names, messages and timestamps are on screen and that exactly one
 * voice-call icon appears. It also checks that taps on rows reach the click handler as room ids.
 * Both rows share a single clicked list through their click lambda, so the final assertion depends
 * on the order of the two performClick calls.
 */
package io.element.android.features.home.impl.components

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.features.home.impl.model.RoomSummaryDisplayType
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.components.avatar.AvatarSize
import io.element.android.libraries.matrix.api.user.DisplayedStatus
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Room-list rows shown through the first commit's restart lambdas: what a user sees, and a tap reaching the handler. */
@RunWith(RobolectricTestRunner::class)
class RoomSummaryRowTest {
    @get:Rule val rule = createComposeRule()

    /**
     * Builds a summary with the given id and name, whose avatar reuses both at the user-list size.
     * The call flag decides whether the row draws its call icon, and the content-description count
     * below relies on that.
     */
    private fun room(id: String, name: String, message: String, time: String, call: Boolean) = RoomListRoomSummary(
        id, name, true, call, AvatarData(id, name, size = AvatarSize.UserListItem), emptyList(), RoomSummaryDisplayType.ROOM,
        lastMessage = message, timestamp = time,
    )

    @Test
    fun rowsShowNameMessageTimeAndCallIconAndTapReachesHandler() {
        // Collects room ids in the order the handler receives them; the click lambda appends each
        // tapped row's roomId.
        val clicked = mutableListOf<String>()
        val withCall = room("!a", "Alice", "See you soon", "10:42", call = true)
        val quiet = room("!b", "Bob", "Thanks!", "Yesterday", call = false)
        rule.setContent {
            Column {
                // Each row is invoked directly with the current composer inside the Column, so
                // both rows share one composition and one click list.
                for (r in listOf(withCall, quiet)) {
                    RoomSummaryRowLambda(r, false, true, { s: RoomListRoomSummary -> clicked += s.roomId }, Modifier, false, false, emptyMap<String, Long>(), { _: RoomListRoomSummary -> }, 0, 0)
                        .invoke(currentComposer, 0)
                }
                OnGoingCallIconLambda(Color.Red.value.toLong(), true, 0).invoke(currentComposer, 0)
                RoomSummaryRowTextLambda("Carol's invite", false, Modifier, 0, 0).invoke(currentComposer, 0)
                // Dana's row content is shown without any room summary, so her name and time can
                // only come from these arguments.
                RoomSummaryRowContentLambda("Dana", "09:15", true, DisplayedStatus.ONLINE, Modifier, false, true, 0, 0).invoke(currentComposer, 0)
            }
        }
        // Text lookups match the whole string exactly by default, so each string must be what the
        // row renders, character for character.
        rule.onNodeWithText("Alice").assertExists()
        rule.onNodeWithText("See you soon").assertExists()
        rule.onNodeWithText("10:42").assertExists()
        rule.onNodeWithText("Thanks!").assertExists()
        rule.onNodeWithText("Yesterday").assertExists()
        rule.onNodeWithText("Carol's invite").assertExists()
        rule.onNodeWithText("Dana").assertExists()
        rule.onNodeWithText("09:15").assertExists()
        // Only the room with a call carries the (voice) call icon; the lambda's own icon is the video one.
        rule.onAllNodesWithContentDescription("Voice call").assertCountEquals(1)
        rule.onNodeWithContentDescription("Video call").assertExists()
        // Bob is tapped first, so the expected list of "!b" then "!a" shows that the order follows
        // the taps and not the rows' layout order.
        rule.onNodeWithText("Bob").performClick()
        rule.onNodeWithText("Alice").performClick()
        assertEquals(listOf("!b", "!a"), clicked)
    }
}

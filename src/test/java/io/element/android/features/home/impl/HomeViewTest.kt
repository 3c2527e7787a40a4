package io.element.android.features.home.impl

import androidx.activity.ComponentActivity
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import io.element.android.features.home.impl.amin.AminCallEntry
import io.element.android.features.home.impl.amin.AminDisappearingRooms
import io.element.android.features.home.impl.amin.AminPresenceMap
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.features.home.impl.model.RoomSummaryDisplayType
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.components.avatar.AvatarSize
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home screen as HomeFlowNodeLambda4 composes it: the tabs, the chats badge, the filter chips and where taps lead. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeViewTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    @After fun tearDown() {
        AminDisappearingRooms.filterOn.value = false
        AminDisappearingRooms.rooms.value = emptyMap<String, Long>()
    }

    private fun room(id: String, name: String, dm: Boolean, type: RoomSummaryDisplayType = RoomSummaryDisplayType.ROOM, unread: Int = 0) =
        RoomListRoomSummary(
            id, name, dm, false, AvatarData(id, name, size = AvatarSize.UserListItem),
            if (dm) listOf(AvatarData("@$name:amin", name, size = AvatarSize.UserListItem)) else emptyList(), type, unreadCount = unread,
        )

    /** Clicks the first node showing [text]. */
    private fun tap(text: String) {
        rule.onAllNodesWithText(text)[0].performSemanticsAction(SemanticsActions.OnClick)
    }

    @Test
    fun tabsFiltersAndNavigation() {
        val rooms = listOf(room("!a", "Alice", true, unread = 2), room("!t", "Team", false), room("!i", "Invited", false, RoomSummaryDisplayType.INVITE))
        AminDisappearingRooms.rooms.value = mapOf("!t" to 3_600_000L)
        val events = mutableListOf<String>()
        rule.setContent {
            HomeView(
                HomeState(rooms, unreadChats = 1), { id, invite -> events += "room $id invite=$invite" }, { events += "settings" }, {}, {}, {}, {}, {}, {},
                {}, {}, {}, {}, {}, Modifier, { HomeRoomFilters() }, "@me:amin", { id, video -> events += "call $id video=$video" },
                { AminPresenceMap(emptyMap()) }, { listOf(AminCallEntry("!a", 1L, 0, true, false, false, true)) },
            )
        }
        // Chats: every room, and the unread chats' count on the Chats tab.
        listOf("Alice", "Team", "Invited").forEach { rule.onNodeWithText(it).assertExists() }
        assertEquals(1, rule.onAllNodesWithText("1", useUnmergedTree = true).fetchSemanticsNodes().size)
        tap("Disappearing")
        rule.onNodeWithText("Team").assertExists()
        assertEquals(0, rule.onAllNodesWithText("Alice").fetchSemanticsNodes().size)
        tap("All")
        tap("Invited")
        tap("Settings")
        // Calls: Alice's room has a running call, so she is listed first, as ongoing (then in the history); a tap calls her.
        tap("Calls")
        rule.onAllNodesWithText("Ongoing call")[0].assertExists()
        tap("Alice")
        // Contacts: the direct chat is the only contact; a tap opens its room.
        tap("Contacts")
        tap("Alice")
        assertEquals(listOf("room !i invite=true", "settings", "call !a video=false", "room !a invite=false"), events)
    }
}

/*
 * Exercises CallStageLambda0's branches chosen by its trailing id (11, 12, 13, 15) as the home
 * screen, the global search list and the image crop use them. The home test renders HomeView with
 * three rooms on a 900 by 891 dp screen. It checks the chip order, the missing invites chip and
 * how tapping chips filters the list. The toggle test calls the id-12 lambda directly on a
 * RoomListFiltersState. The search test swaps GlobalSearchState values under a LazyColumn to walk
 * through its states, and the crop test probes the id-15 touch lambda at chosen screen points.
 */
package io.element.android.call.ui

import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.performSemanticsAction
import io.element.android.features.home.impl.HomeRoomFilters
import io.element.android.features.home.impl.HomeState
import io.element.android.features.home.impl.HomeView
import io.element.android.features.home.impl.amin.AminDisappearingRooms
import io.element.android.features.home.impl.amin.AminPresenceMap
import io.element.android.features.home.impl.filters.RoomListFilter
import io.element.android.features.home.impl.filters.RoomListFilters
import io.element.android.features.home.impl.filters.RoomListFiltersEvent
import io.element.android.features.home.impl.filters.RoomListFiltersState
import io.element.android.features.home.impl.filters.selection.FilterSelectionState
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.features.home.impl.model.RoomSummaryDisplayType
import io.element.android.features.home.impl.search.GlobalSearchResults
import io.element.android.features.home.impl.search.GlobalSearchState
import io.element.android.features.home.impl.search.SearchHistoryListItem
import io.element.android.features.messages.impl.attachments.preview.imageeditor.CropDragTarget
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.components.avatar.AvatarSize
import kotlinx.collections.immutable.persistentListOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Call stage lambda 0's other-screen branches: the home's filter chips (11, 12), the search's sections (13) and the crop's drag target (15). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w900dp-h891dp")
class CallStageLambda0OtherScreensTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * The filter selection and the disappearing filter live in shared objects outside composition,
     * so they are reset after each test; otherwise one test's choice would carry into the next.
     */
    @After fun tearDown() {
        RoomListFilters.selected.value = emptySet()
        AminDisappearingRooms.filterOn.value = false
    }

    /**
     * Builds a summary with a matching avatar; unread count and display type are the only fields
     * the tests vary.
     */
    private fun room(id: String, name: String, dm: Boolean, unread: Int = 0, type: RoomSummaryDisplayType = RoomSummaryDisplayType.ROOM) =
        RoomListRoomSummary(id, name, dm, false, AvatarData(id, name, size = AvatarSize.UserListItem), emptyList(), type, unreadCount = unread)

    /**
     * Taps the first node with the text through its click action, which works even when several
     * nodes share that text.
     */
    private fun tap(text: String) = rule.onAllNodesWithText(text)[0].performSemanticsAction(SemanticsActions.OnClick)

    /**
     * True when at least one node in the merged tree carries the exact text.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun homeChipsShowTheVisibleFiltersInOrderAndFilterTheChats() {
        // Alice is a DM with 2 unread, Team is a plain room with none, and Invited is an invite.
        val rooms = listOf(room("!a", "Alice", true, unread = 2), room("!t", "Team", false), room("!i", "Invited", false, type = RoomSummaryDisplayType.INVITE))
        rule.setContent {
            HomeView(
                HomeState(rooms, unreadChats = 1), { _, _ -> }, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, Modifier, { HomeRoomFilters() },
                "@me:amin", { _, _ -> }, { AminPresenceMap(emptyMap()) }, { emptyList() },
            )
        }
        // "All" first, then the visible filters numbered among themselves (no invites chip), "Disappearing" last.
        val lefts = listOf("All", "Unread", "People", "Rooms", "Disappearing").map { rule.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.left }
        // The sorted left edges equal the list itself only when the chips are laid out left to
        // right in the listed order.
        assertEquals(lefts.sorted(), lefts)
        assertEquals(false, shown("Invites"))
        // The tag is looked up in the unmerged tree, where children of a merged chip keep their
        // own tags.
        rule.onNodeWithTag("filter-2", useUnmergedTree = true).assertExists()
        // Rooms hides the DM and keeps both the plain room and the invite.
        tap("Rooms")
        assertEquals(listOf(false, true, true), listOf(shown("Alice"), shown("Team"), shown("Invited")))
        // Adding Unread on top leaves neither room shown: the unread DM fails Rooms and Team has
        // no unread, so the two filters combine.
        tap("Unread")
        assertEquals(listOf(false, false), listOf(shown("Alice"), shown("Team")))
        // All clears the shared selection to empty, and every room shows again.
        tap("All")
        assertEquals(emptySet<RoomListFilter>(), RoomListFilters.selected.value)
        assertEquals(listOf(true, true, true), listOf(shown("Alice"), shown("Team"), shown("Invited")))
    }

    @Test
    fun toggleKeepsTheSelectionBeforeAndCountsOnlySelections() {
        val events = mutableListOf<RoomListFiltersEvent>()
        val filters = RoomListFiltersState(listOf(FilterSelectionState(RoomListFilter.People, true), FilterSelectionState(RoomListFilter.Rooms, false)), events::add)
        val previous = mutableStateOf<Any?>(null)
        val counter = mutableIntStateOf(0)
        // People starts selected and Rooms not, and the event sink never changes the state, so
        // both calls see [People] as the selection in force. Each call sends a ToggleFilter and
        // stores that prior selection in previous. Only the first call selects, so the counter
        // rises once: toggling Rooms on counts, toggling People off does not.
        CallStageLambda0(previous, filters, filters.filterSelectionStates[1], counter, 12).invoke(RoomListFilter.Rooms)
        CallStageLambda0(previous, filters, filters.filterSelectionStates[0], counter, 12).invoke(RoomListFilter.People)
        assertEquals(listOf(RoomListFilter.People), previous.value)
        assertEquals(listOf(RoomListFiltersEvent.ToggleFilter(RoomListFilter.Rooms), RoomListFiltersEvent.ToggleFilter(RoomListFilter.People)), events)
        assertEquals(1, counter.intValue)
    }

    @Test
    fun searchShowsHistoryNoResultsRoomsOrMessages() {
        val query = TextFieldState()
        val history = persistentListOf(SearchHistoryListItem("h1", "!t", "Team search"))
        // Read inside setContent through the delegate, so each reassignment below recomposes the
        // list.
        var state by mutableStateOf(GlobalSearchState(query, AsyncData.Uninitialized, AsyncData.Success(persistentListOf()), {}))
        val opened = mutableListOf<String>()
        val open: (String, String?) -> Unit = { room, event -> opened += "$room/$event" }
        // The lambda is invoked as the LazyColumn's content with the search state, a callback, the
        // open callback and a title state.
        rule.setContent { LazyColumn { CallStageLambda0(state, {}, open, mutableStateOf("Search"), 13).invoke(this) } }
        // With no query results and an empty history, the title and the empty-history line show.
        assertEquals(listOf(true, true), listOf(shown("Search"), shown("No recent searches")))
        state = GlobalSearchState(query, AsyncData.Uninitialized, AsyncData.Success(history), {})
        rule.waitForIdle()
        // Tapping a history item opens its room with no event, giving the first "!t/null".
        tap("Team search")
        assertEquals(true, shown("Recent searches"))
        // Once the query is "zz" and the room results are empty, the no-results line quotes the
        // query and the history is hidden.
        query.edit { replace(0, length, "zz") }
        state = GlobalSearchState(query, AsyncData.Success(GlobalSearchResults.RoomListResults(persistentListOf())), AsyncData.Success(history), {})
        rule.waitForIdle()
        assertEquals(listOf(true, false), listOf(shown("No results for “zz”"), shown("Team search")))
        state = GlobalSearchState(query, AsyncData.Success(GlobalSearchResults.RoomListResults(persistentListOf(room("!t", "Team", false)))), AsyncData.Success(history), {})
        rule.waitForIdle()
        // A room result also opens with a null event; the message result below carries its event
        // id, giving "!t/$e".
        tap("Team")
        state = GlobalSearchState(query, AsyncData.Success(GlobalSearchResults.MessageSearchResults(persistentListOf(GlobalSearchResults.Message("!t", "\$e", "Team", "zz top")))), AsyncData.Success(history), {})
        rule.waitForIdle()
        assertEquals(true, shown("Messages"))
        tap("zz top")
        assertEquals(listOf("!t/null", "!t/null", "!t/\$e"), opened)
    }

    @Test
    fun cropTouchPicksMoveFirstThenCornersThenEdgesElseInsideOrNothing() {
        val crop: State<Rect> = mutableStateOf(Rect(0.25f, 0.25f, 0.75f, 0.75f))
        val radius: State<Float> = mutableStateOf(24f)
        val rect = mutableStateOf(Rect(10f, 10f, 210f, 110f))
        val target: MutableState<Any?> = mutableStateOf(null)
        // The crop is held in fractions of rect, and radius is how close a touch must come to a
        // handle to pick it.
        val touch = CallStageLambda0(crop, radius, rect, target, 15)
        // Returns whatever the lambda left in target; the lambda's own return value is ignored.
        fun at(x: Float, y: Float): Any? = touch.invoke(Offset(x, y)).let { target.value }
        // The crop spans 60..160 x 35..85 on screen: a handle within the radius wins, Move (the centre) first.
        assertEquals(CropDragTarget.Move, at(120f, 62f))
        assertEquals(CropDragTarget.Corner.TopLeft, at(62f, 37f))
        // (158, 50) is about 15.1 from the top-right corner (160, 35) and far from the centre.
        assertEquals(CropDragTarget.Corner.TopRight, at(158f, 50f))
        // (160, 60) is exactly 25 from both right-hand corners, just past 24, so the right edge at
        // distance 0 wins.
        assertEquals(CropDragTarget.Edge.Right, at(160f, 60f))
        (crop as MutableState<Rect>).value = Rect(0f, 0f, 1f, 1f)
        // With the crop covering the whole rect (10..210 by 10..110), (50, 40) is about 63 from
        // the centre and at least 30 from every edge. Inside the crop it still gives Move, while
        // (300, 300) lies outside and gives null.
        assertEquals(CropDragTarget.Move, at(50f, 40f))
        assertEquals(null, at(300f, 300f))
    }
}

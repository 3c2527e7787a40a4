package io.element.android.features.home.impl.amin

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.unit.dp
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.features.home.impl.model.RoomSummaryDisplayType
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.components.avatar.AvatarSize
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The calls tab keys its rows through the speaking pulses' merged lambda (ongoing "live-", history "h-" with the
 * call's start, other contacts "c-"): a contact, their running call and several calls in one room are all rows of
 * one list, whose keys must differ or the list fails.
 */
@RunWith(RobolectricTestRunner::class)
class AminCallsListKeysTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    private fun dm(roomId: String, name: String, userId: String, call: Boolean) = RoomListRoomSummary(
        roomId, name, true, call, AvatarData(roomId, name, size = AvatarSize.UserListItem),
        listOf(AvatarData(userId, null, size = AvatarSize.UserListItem)), RoomSummaryDisplayType.ROOM,
    )

    private fun texts(): List<String> {
        val out = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.children.forEach(::walk)
        }
        walk(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        return out
    }

    @Test
    fun ongoingCallHistoryAndContactsInOneRoomEachGetARow() {
        val rooms = listOf(dm("!b", "Bob", "@bob:amin", call = true), dm("!c", "Carol", "@carol:amin", call = false))
        val now = System.currentTimeMillis()
        val history = listOf(
            AminCallEntry("!b", now - 60_000, 0, false, false, false, true),
            AminCallEntry("!b", now - 3_600_000, 75, true, false, true, false),
            AminCallEntry("!c", now - 3_600_000, 0, false, true, false, false),
        )
        rule.setContent {
            AminCallsView(rooms.toAminContacts(), AminPresenceMap(emptyMap()), PaddingValues(), {}, { _, _ -> },
                Modifier.requiredHeight(3000.dp), history, rooms)
        }
        rule.mainClock.advanceTimeByFrame()
        assertEquals(listOf("Bob", "Bob", "Bob", "Carol", "Carol"), texts().filter { it == "Bob" || it == "Carol" })
        assertEquals(listOf("Ongoing call", "Outgoing", "Missed"), texts().filter { " \u00b7 " in it }.map { it.substringBefore(" \u00b7 ") })
    }
}

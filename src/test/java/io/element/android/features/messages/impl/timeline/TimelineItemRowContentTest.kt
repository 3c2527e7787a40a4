/*
 * Renders TimelineItemRowContent rows in a LazyColumn for three fixed events and checks taps,
 * status clicks, read ticks and selection by clicks and pixel colour. The state lives in a
 * mutableStateOf, so switching to an active selection recomposes the same rows. Callbacks record
 * into calls and the event sink into sent, and the assertions read both lists.
 */
package io.element.android.features.messages.impl.timeline

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import io.element.android.features.messages.impl.timeline.components.READ_GREEN
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.features.messages.impl.timeline.protection.TimelineProtectionState
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.core.UniqueId
import io.element.android.libraries.matrix.api.timeline.item.event.LocalEventSendState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TimelineItemRowContentTest {
    @get:Rule val rule = createComposeRule()

    /**
     * For n = 3 this gives unique id u3, event id $3, time label 10:03, timestamp 3000 and a Sent
     * state with $3; the label keeps its form only for n below 10.
     */
    private fun event(n: Int, mine: Boolean, body: String) =
        TimelineItem.Event(UniqueId("u$n"), "\$$n", mine, body, "10:0$n", n * 1_000L, LocalEventSendState.Sent(EventId("\$$n")))

    @Test
    fun rowsCarrySelectionLastOutgoingMessageAndReadTicks() {
        val first = event(1, mine = true, body = "hello")
        val reply = event(2, mine = false, body = "hi")
        val last = event(3, mine = true, body = "last")
        val items = listOf(first, reply, last)
        val sent = mutableListOf<TimelineEvents>()
        val calls = mutableListOf<String>()
        // Only last is in readIds, and it is also the last timeline event; only the selection
        // varies between states.
        fun state(selection: SelectionState) = TimelineState(
            TimelineMode.Live, TimelineRoomInfo(readIds = setOf(last.id), peerLastSeenMs = null), isLive = true,
            lastTimelineEvent = last, focusedEventId = null, displayThreadSummaries = false, selectionState = selection,
            eventSink = { sent += it },
        )
        // Assigning state later recomposes the content with the new selection.
        var state by mutableStateOf(state(SelectionState.Inactive))
        rule.setContent {
            // The third argument is whether selection is active; the recording lambdas are the
            // content click, the long click and the read-receipts click.
            val content = TimelineItemRowContent(
                items, state, state.selectionState is SelectionState.Active, { 1f }, TimelineProtectionState(),
                {}, {}, LocalView.current, { calls += "content ${it.body}" }, { _, _ -> }, { calls += "long ${it.body}" },
                { _, _ -> }, { _, _ -> }, {}, { calls += "receipts ${it.body}" }, {}, {},
            )
            // Each row index calls the content's invoke, so row i shows items[i].
            LazyColumn { items(items.size) { index -> with(content) { invoke(index) } } }
        }

        // A tap opens a message; the last outgoing message is the one whose status opens the read receipts, other
        // statuses ask for details; only the last message is read (green ticks).
        rule.onNodeWithText("hi").performClick()
        // 10:03 is the status of last, the last outgoing message.
        rule.onNodeWithText("10:03").performClick()
        // 10:01 is the status of first, which is also mine but not last, so it sends
        // ShowEventDetails through the sink instead.
        rule.onNodeWithText("10:01").performClick()
        rule.waitForIdle()
        // Only the reply's tap and the receipts click are recorded; the long-click callback never
        // fired.
        assertEquals(listOf("content hi", "receipts last"), calls)
        assertEquals(listOf<TimelineEvents>(TimelineEvents.ShowEventDetails(first.id)), sent)
        fun green(text: String) = rule.onNodeWithText(text).captureToImage().toPixelMap().let { p ->
            (0 until p.width).any { x -> (0 until p.height).any { y -> p[x, y] == READ_GREEN } }
        }
        // Only last is in readIds, so only its status has READ_GREEN pixels.
        assertTrue(green("10:03") && !green("10:01"))

        // Selecting: the selected message's box is ticked, and a tap toggles a message instead of opening it.
        state = state(SelectionState.Active(setOf(EventId("\$1"))))
        rule.waitForIdle()
        // Toggle boxes come in row order, so index 0 belongs to first ($1) and index 1 to reply.
        val boxes = rule.onAllNodes(isToggleable())
        boxes[0].assertIsOn()
        boxes[1].assertIsOff()
        rule.onNodeWithText("hi").performClick()
        rule.waitForIdle()
        // In selection mode a tap sends ToggleSelection with the tapped event's id.
        assertEquals(TimelineEvents.ToggleSelection(EventId("\$2")), sent.last())
        // Still two calls: the tap in selection mode did not reach the content-click callback.
        assertEquals(2, calls.size)
    }
}

/*
 * Checks AminMessageTicks on its own inside a tagged Row, fed through LocalAminReadIds and
 * LocalAminPeerLastSeenMs. The message and both locals live in mutable state, so each assignment
 * recomposes. check then measures the Row's width and looks for READ_GREEN pixels.
 */
package io.element.android.features.messages.impl.timeline.components

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.width
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.core.UniqueId
import io.element.android.libraries.matrix.api.timeline.item.event.LocalEventSendState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AminMessageTicksTest {
    @get:Rule val rule = createComposeRule()

    /**
     * Always unique id u1 and event id $1, mine by default, and sent at 1000 ms unless given.
     */
    private fun message(state: LocalEventSendState?, isMine: Boolean = true, sent: Long = 1_000) =
        TimelineItem.Event(UniqueId("u1"), "\$1", isMine, "hi", "10:00", sent, state)

    /** Width of the ticks (3 dp gap + icon) and whether they are green, per message and receipt state. */
    @Test
    fun ticksFollowSendStateReadIdsAndPeerLastSeen() {
        var event by mutableStateOf(message(LocalEventSendState.Sending))
        // Starts with u1 marked read, so the first Sent state counts as read by the peer.
        var readIds by mutableStateOf(setOf(UniqueId("u1")))
        // The peer was last seen at 5000 ms, after the default send time of 1000 ms.
        var lastSeen by mutableStateOf<Long?>(5_000)
        rule.setContent {
            CompositionLocalProvider(LocalAminReadIds provides readIds, LocalAminPeerLastSeenMs provides lastSeen) {
                // The Row wraps only the ticks, so its width is theirs, and 0 when nothing is
                // drawn.
                Row(Modifier.testTag("ticks")) { AminMessageTicks(event) }
            }
        }
        fun check(width: Int, green: Boolean) {
            // Waits for the recomposition started by the last assignment before measuring.
            rule.waitForIdle()
            val node = rule.onNodeWithTag("ticks")
            assertEquals(width.dp, node.getUnclippedBoundsInRoot().width)
            // Only ticks that are drawn are captured and scanned for green.
            if (width > 0) {
                val pixels = node.captureToImage().toPixelMap()
                val hasGreen = (0 until pixels.width).any { x -> (0 until pixels.height).any { y -> pixels[x, y] == READ_GREEN } }
                assertEquals(green, hasGreen)
            }
        }
        check(16, green = false) // sending: the clock, even when already read
        event = message(LocalEventSendState.Sent(EventId("\$1")))
        check(22, green = true) // read by the peer: two green checks
        readIds = emptySet()
        check(22, green = false) // sent before the peer was last seen: delivered, two grey checks
        event = message(LocalEventSendState.Sent(EventId("\$1")), sent = 6_000)
        check(18, green = false) // sent after: one grey check
        // With no last-seen time, even a message sent at 0 gets one grey check, so the delivered
        // state needs a known presence time.
        lastSeen = null
        event = message(LocalEventSendState.Sent(EventId("\$1")), sent = 0)
        check(18, green = false)
        event = message(LocalEventSendState.Failed("offline"))
        check(0, green = false) // failed: nothing
        event = message(null, isMine = false)
        check(0, green = false) // incoming: nothing
    }
}

/*
 * Renders CallStage and HeroSpotlight from one ElementCallScreenState holding the caller's own
 * tile and a remote tile, with the camera on and the connection Connected. Screen events pass
 * through the state's callback into a list, so the test can check them in order after interacting.
 * On the stage it checks the own tile's text, its speaking marker, its switch-camera button and a
 * tap. On the spotlight it checks the position label.
 */
package io.element.android.call.ui

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import io.element.android.call.api.ElementCallConnection
import io.element.android.call.api.ElementCallData
import io.element.android.call.api.ElementCallSnapshot
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The stage places each tile through its merged lambdas; the spotlight shows where it is among them. */
@RunWith(RobolectricTestRunner::class)
class CallStageTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun stagePlacesTilesWithTheirControlsAndTheSpotlightShowsItsPosition() {
        val events = mutableListOf<ElementCallScreenEvent>()
        // Only the camera flag is set on the snapshot; its other fields keep their defaults.
        val snapshot = ElementCallSnapshot(ElementCallData("!dm:chat.example", "@bob:chat.example", false), ElementCallConnection.Connected(0), isCameraEnabled = true)
        val tiles = persistentListOf(CallTileData("own", "@alice:chat.example", "You", true), CallTileData("bob", "@bob:chat.example", "Bob", false))
        // The state takes the snapshot, both tiles, the tile id "bob", false, and a callback that
        // records every screen event.
        val state = ElementCallScreenState(snapshot, tiles, "bob", false, { events += it })
        rule.setContent {
            Column {
                CallStage(state, Modifier.fillMaxWidth())
                HeroSpotlight(state, fullscreen = true, hideOverlay = true, onTap = {}, Modifier.fillMaxWidth().height(200.dp))
            }
        }
        // The own tile reads as the screen has it; it speaks while the microphone is on, and has the switch-camera button while its camera is on.
        rule.onNodeWithTag("element_call_tile_own").assertTextEquals("You · Front camera")
        rule.onNodeWithTag("element_call_speaking", useUnmergedTree = true).assertExists()
        rule.onNodeWithText("Switch camera").performClick()
        // A tap puts the tile in full screen.
        rule.onNodeWithTag("element_call_tile_own").performTouchInput { click(Offset(2f, 2f)) }
        // Advancing 500 ms lets the tap gesture finish before the events are read.
        rule.mainClock.advanceTimeBy(500)
        assertEquals(listOf(ElementCallScreenEvent.SwitchCamera, ElementCallScreenEvent.ToggleFullscreen("own")), events)
        // With "bob", the second of the two tiles, the label reads 2 / 2.
        rule.onNodeWithText("2 / 2").assertExists()
    }
}

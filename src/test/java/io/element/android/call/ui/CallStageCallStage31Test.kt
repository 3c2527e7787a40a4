/*
 * Checks CallStageCallStage31, installed as the pointerInput of a 200 dp box around a 2000 dp
 * scrolling column. It should flag a press that lands while a scroll is running and keep that
 * press from counting as a tile click. The BooleanRef is shared between the gesture handler and
 * the test, which reads it after each click. The first click lands on a column at rest: the flag
 * stays false and the tile counts one tap. The second lands mid-animation, and the tap count must
 * not rise.
 */
package io.element.android.call.ui

import androidx.activity.ComponentActivity
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner


/** Gesture lambda 31, id 0 on a scrolling stage: a press that stops the scroll is noted and its lift is no tap. */
@RunWith(RobolectricTestRunner::class)
class CallStageCallStage31Test {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun pressStoppingTheScrollIsNotATap() {
        // Starts false; the handler sets element when a press stops a scroll.
        val downStoppedScroll = BooleanRef()
        var taps = 0
        lateinit var scroll: ScrollState
        lateinit var scope: CoroutineScope
        rule.setContent {
            scroll = rememberScrollState()
            // The scope is kept so the test can start a scroll animation from outside composition.
            scope = rememberCoroutineScope()
            Box(Modifier.height(200.dp).pointerInput(Unit, CallStageCallStage31(0, downStoppedScroll, scroll))) {
                Column(Modifier.verticalScroll(scroll)) {
                    Box(Modifier.fillMaxWidth().height(2000.dp).testTag("tile").clickable { taps++ })
                }
            }
        }
        rule.onNodeWithTag("tile").performTouchInput { click() }
        rule.waitForIdle()
        assertEquals(false to 1, downStoppedScroll.element to taps)

        // With auto-advance off, the scroll animation only moves when the test advances the clock,
        // so the click 64 ms in lands while it is still running.
        rule.mainClock.autoAdvance = false
        rule.runOnIdle { scope.launch { scroll.animateScrollTo(scroll.maxValue) } }
        rule.mainClock.advanceTimeBy(64)
        rule.onNodeWithTag("tile").performTouchInput { click() }
        // Advancing 500 ms lets the click and any settling finish before the flag and the tap
        // count are read.
        rule.mainClock.advanceTimeBy(500)
        assertEquals(true to 1, downStoppedScroll.element to taps)
    }
}

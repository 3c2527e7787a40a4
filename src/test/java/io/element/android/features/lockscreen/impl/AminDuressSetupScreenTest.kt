/*
 * Shows the duress-pattern set-up node in the app's main activity and draws patterns on its grid
 * by touch. It checks each message the screen gives in turn: too few dots, a pattern equal to the
 * unlock pattern, a request to confirm, and the saved notice. The unlock pattern "1235" is stored
 * first, because the refusal of dots 1-2-3-5 depends on it. Finally, Done must fire the set-up
 * callback and the duress store must hold "7895".
 */
package io.element.android.features.lockscreen.impl

import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.bumble.appyx.core.modality.BuildContext
import io.element.android.features.lockscreen.impl.settings.SetupDoneCallback
import io.element.android.features.lockscreen.impl.setup.pattern.AminDuressSetupNode
import io.element.android.features.lockscreen.impl.setup.pattern.`AminSetupPatternPresenter$Factory$Impl`
import io.element.android.features.userprofile.impl.root.UserProfileNode
import io.element.android.x.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AminDuressSetupScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val stores = LockScreenStores()

    /** Drags across the grid's dots (1 to 9, row by row) in small steps, then lifts. */
    private fun draw(vararg dots: Int) = rule.onNodeWithContentDescription("Pattern grid").performTouchInput {
        // Maps dot n to the centre of its cell in a 3-by-3 grid. Dot 5 gives column 4 % 3 = 1 and
        // row 4 / 3 = 1, so (1.5·width/3, 1.5·height/3), the middle of the grid; dot 1 lands at
        // one sixth of the width and height.
        fun center(dot: Int) = Offset(((dot - 1) % 3 + 0.5f) * width / 3f, ((dot - 1) / 3 + 0.5f) * height / 3f)
        down(center(dots.first()))
        // Each segment between consecutive dots is walked in ten equal moves, from 10% to 100% of
        // the way, ending exactly on the next dot's centre.
        dots.toList().zipWithNext().forEach { (a, b) -> (1..10).forEach { moveTo(center(a) + (center(b) - center(a)) * (it / 10f)) } }
        up()
    }

    /**
     * Polls for up to ten seconds until some node holds the text, so each check waits for the
     * screen to update after a gesture.
     */
    private fun awaitText(text: String) = rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun `duress pattern drawn on the set-up screen is checked, confirmed and saved`() {
        runBlocking { stores.pinCodeManager.createPinCode("1235") }
        var done = false
        val node = AminDuressSetupNode(
            BuildContext.root(null),
            listOf(SetupDoneCallback { done = true }),
            `AminSetupPatternPresenter$Factory$Impl`(UserProfileNode.MetroFactory({ stores.pinCodeManager }, { stores.duressStore }, { stores.duressExecutor })),
        )
        // The cast expects the activity's content view to hold a ComposeView as its first child;
        // that view's content is replaced with the node's view on the UI thread.
        rule.runOnUiThread {
            (rule.activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView).setContent { node.View(Modifier) }
        }
        draw(1, 2, 3)
        awaitText("Join at least 4 dots")
        draw(1, 2, 3, 5)
        awaitText("The duress pattern must differ from the unlock pattern")
        // A pattern that differs from "1235" and has four dots passes both checks and moves the
        // screen to confirmation; drawing it a second time completes set-up.
        draw(7, 8, 9, 5)
        awaitText("Draw the same pattern again to confirm")
        draw(7, 8, 9, 5)
        awaitText("Pattern saved. No decoy account is set up yet")
        rule.onNodeWithText("Done").performClick()
        assertTrue(done)
        // The dot numbers joined in drawing order form the stored string: dots 7, 8, 9, 5 become
        // "7895".
        assertTrue(runBlocking { stores.duressStore.isDuressPattern("7895") })
    }
}

/*
 * Starts MainActivity and samples one pixel of the Create account button to check that it is
 * painted in NextbitColors.blue. The class runs in Robolectric's native graphics mode, which the
 * pixel capture relies on.
 */
package io.element.android.x

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import io.element.android.features.enterprise.impl.NextbitColors
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The launcher's screens take the brand's colours. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun `the main button is filled with the brand's blue`() {
        // Waits up to 10 s for a clickable node with that text, since the first screen may take a
        // while to appear after start-up.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Create account") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        val pixels = rule.onAllNodes(hasText("Create account") and hasClickAction()).onFirst().captureToImage().toPixelMap()
        // The sample point is an eighth of the width from the left edge, at half the height; for a
        // node 400 px wide that is x = 50. The colour's packed value is converted to ULong to
        // build the expected Color.
        assertEquals(Color(NextbitColors.blue.toULong()), pixels[pixels.width / 8, pixels.height / 2])
    }
}

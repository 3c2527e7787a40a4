/*
 * Drives the default message timer row through Compose. Picking a lifetime must write it to shared
 * preferences and copy it into DefaultTimerStore. When the row is composed again, the saved value
 * must be shown and copied back into the store, and choosing Off must clear both.
 */
package io.element.android.features.preferences.impl.root

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AminDefaultTimerItemTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun chosenLifetimeIsSavedReadBackAndMirroredIntoTheStore() {
        val prefs = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("amin_message_timer", Context.MODE_PRIVATE)
        // Setting this to false and back to true takes the row out of composition and puts it
        // back, so it has to read the saved value afresh.
        var shown by mutableStateOf(true)
        rule.setContent { if (shown) AminDefaultTimerItemLambda5(0)() }

        rule.onNodeWithText("Off").assertExists()
        rule.onNodeWithText("Default message timer").performClick()
        rule.onNodeWithText("7 days").performClick()
        rule.onNodeWithText("7 days").assertExists()
        // 7 days × 86,400,000 ms = 604,800,000; the -1 default makes a missing key fail rather
        // than pass.
        assertEquals(604_800_000L, prefs.getLong("default_lifetime_ms", -1))
        assertEquals(604_800_000L, DefaultTimerStore.defaultLifetimeMs)

        // Settings opened again (after a restart the store starts empty): the saved choice shows and is mirrored.
        DefaultTimerStore.defaultLifetimeMs = null
        shown = false
        // Lets the removal be applied before the row returns; without it both changes could land
        // in one frame and the row would never leave composition.
        rule.waitForIdle()
        shown = true
        rule.onNodeWithText("7 days").assertExists()
        assertEquals(604_800_000L, DefaultTimerStore.defaultLifetimeMs)

        rule.onNodeWithText("Default message timer").performClick()
        rule.onNodeWithText("Off").performClick()
        // Off is stored as 0 in preferences but appears as null in the store.
        assertEquals(0L, prefs.getLong("default_lifetime_ms", -1))
        assertNull(DefaultTimerStore.defaultLifetimeMs)
    }
}

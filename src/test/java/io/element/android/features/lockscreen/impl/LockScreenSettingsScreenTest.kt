/*
 * Shows the lock-screen settings node in the main activity with an unlock pattern and a duress
 * pattern already stored. It checks that the screen reports the duress pattern and offers a
 * removal row for each. Tapping "Duress pattern" must reach the duress callback. Tapping "Remove
 * the unlock pattern" must only open its confirmation dialog and call nothing, so the opened list
 * ends as just "duress".
 */
package io.element.android.features.lockscreen.impl

import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.bumble.appyx.core.modality.BuildContext
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsCallback
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsNode
import io.element.android.features.share.impl.SharePresenter
import io.element.android.x.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LockScreenSettingsScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val stores = LockScreenStores()

    @Test
    fun `settings screen shows the rows of the stored patterns and opens the duress set-up`() {
        runBlocking {
            stores.pinCodeManager.createPinCode("1235")
            stores.duressStore.setDuressPattern("7895")
        }
        val opened = mutableListOf<String>()
        // The callback's two lambdas record which set-up was asked for: the first records "pin"
        // and the second "duress".
        val node = LockScreenSettingsNode(
            BuildContext.root(null),
            listOf(LockScreenSettingsCallback({ opened += "pin" }, { opened += "duress" })),
            SharePresenter(stores.context, stores.pinCodeManager, stores.lockScreenStore, stores.duressStore, 1),
        )
        // Replaces the content of the ComposeView the activity already holds, on the UI thread.
        rule.runOnUiThread {
            (rule.activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView).setContent { node.View(Modifier) }
        }
        // Waits for the stored duress pattern to be read and shown before the removal rows are
        // checked.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("A duress pattern is set")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Remove the unlock pattern").assertExists()
        rule.onNodeWithText("Remove the duress pattern").assertExists()
        rule.onNodeWithText("Duress pattern").performClick()
        rule.onNodeWithText("Remove the unlock pattern").performClick()
        rule.onNodeWithText("Remove the unlock pattern?").assertExists()
        assertEquals(listOf("duress"), opened)
    }
}

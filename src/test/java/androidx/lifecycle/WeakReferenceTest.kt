/*
 * Renders the migration entry point in a compose test and drives it through loading, failure and
 * success by replacing one snapshot state, checking the text shown for each.
 */
package androidx.lifecycle

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import io.element.android.features.migration.api.MigrationState
import io.element.android.libraries.architecture.AsyncData
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The migration entry point (classId 28, the graph's migrationEntryPoint()) as the root screen renders it. */
@RunWith(RobolectricTestRunner::class)
class WeakReferenceTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun migrationEntryPointShowsTheStateAndFollowsItsChanges() {
        val entryPoint = WeakReference(28, null)
        // A mutableStateOf read inside setContent, so each assignment below recomposes the content
        // with the new state.
        var state by mutableStateOf(MigrationState(AsyncData.Loading()))
        rule.setContent { entryPoint.Render(state, currentComposer, 0) }
        rule.onNodeWithText("Updating the app data…").assertExists()

        state = MigrationState(AsyncData.Failure(IllegalStateException("disk full")))
        // The failure text ends with the exception's own message, here "disk full".
        rule.onNodeWithText("The app data could not be updated: disk full").assertExists()

        state = MigrationState(AsyncData.Success(Unit))
        rule.onNodeWithText("App data up to date").assertExists()
    }
}

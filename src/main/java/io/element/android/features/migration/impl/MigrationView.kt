/*
 * Renders the migration screen from a MigrationState as one centred column. The column shows a
 * failure message, a done message, or a spinner with a running message, chosen by the state's
 * AsyncData.
 */
package io.element.android.features.migration.impl

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.features.migration.api.MigrationState
import io.element.android.libraries.architecture.AsyncData

/** The migration screen: a progress indicator while the start-up migrations run, or their error. */
@Composable
fun MigrationView(state: MigrationState, modifier: Modifier = Modifier) {
    // Fills the screen with 24dp padding; the 16dp spacing with CenterVertically keeps the spinner
    // and its text grouped in the middle.
    Column(
        modifier = modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
    ) {
        // Failure prefers the error's message and falls back to its toString when the message is
        // null; Uninitialized and Loading both fall to the else branch and show progress.
        when (val action = state.migrationAction) {
            is AsyncData.Failure -> Text(stringResource(R.string.migration_failed, action.error.message ?: action.error.toString()))
            is AsyncData.Success -> Text(stringResource(R.string.migration_done))
            else -> {
                CircularProgressIndicator()
                Text(stringResource(R.string.migration_running))
            }
        }
    }
}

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
import androidx.compose.ui.unit.dp
import io.element.android.features.migration.api.MigrationState
import io.element.android.libraries.architecture.AsyncData

/** The migration screen: a progress indicator while the start-up migrations run, or their error. */
@Composable
fun MigrationView(state: MigrationState, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
    ) {
        when (val action = state.migrationAction) {
            is AsyncData.Failure -> Text("The app data could not be updated: ${action.error.message ?: action.error}")
            is AsyncData.Success -> Text("App data up to date")
            else -> {
                CircularProgressIndicator()
                Text("Updating the app data…")
            }
        }
    }
}

package io.element.android.appnav.loggedin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.libraries.designsystem.theme.components.Text

/** What the signed-in shell shows over its screens. */
data class LoggedInState(val showSyncSpinner: Boolean)

/** The signed-in shell's indicator: a "Syncing…" row at the top while the session's sync has not started. */
@Composable
fun LoggedInView(state: LoggedInState, modifier: Modifier = Modifier) {
    if (state.showSyncSpinner) {
        Row(
            modifier = modifier.fillMaxWidth().padding(8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = stringResource(R.string.s_logged_in_syncing))
        }
    }
}

/*
 * Lays out the sign-out screen: a back button, the title, a button that opens the key backup, then
 * Content. Content shows the key warnings and the sign-out's progress from LogoutState, and sends
 * LogoutEvent.Logout through its eventSink when the sign-out button is tapped.
 */
package io.element.android.features.logout.impl

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.architecture.Restart
import io.element.android.libraries.matrix.api.encryption.BackupState
import io.element.android.libraries.matrix.api.encryption.RecoveryState

/** The sign-out screen: a way to back the keys up first, and the button that signs out. */
@Composable
fun LogoutView(
    state: LogoutState,
    onSecureBackupClick: () -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        TextButton(onClick = onBackClick) { Text(stringResource(R.string.action_back)) }
        Text(stringResource(R.string.action_signout), style = MaterialTheme.typography.headlineSmall)
        OutlinedButton(onClick = onSecureBackupClick, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.screen_signout_backup_action))
        }
        // Drawn through the content's restart lambda, as the compiled screen hands it on.
        Restart(LogoutNodeLambda(16, state, Modifier))
    }
}

/** The sign-out part of the screen: what signing out means, where it is at, and the button that signs out. */
@Composable
fun Content(state: LogoutState, modifier: Modifier) {
    val action = state.logoutAction
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.screen_signout_description))
        // Only BackupState.ENABLED counts as backed up; every other value shows the not-backed-up
        // text.
        Text(stringResource(if (state.backupState == BackupState.ENABLED) R.string.screen_signout_keys_backed_up else R.string.screen_signout_keys_not_backed_up))
        // The recovery warning shows for any recovery state other than ENABLED, next to whichever
        // backup text was chosen above.
        if (state.recoveryState != RecoveryState.ENABLED) Text(stringResource(R.string.screen_signout_recovery_not_set_up))
        // The failure text stays until the next Logout moves the action to Loading.
        if (action is AsyncAction.Failure) {
            Text(stringResource(R.string.screen_signout_failed), color = MaterialTheme.colorScheme.error)
        }
        // While the action is Loading, a spinner replaces the button, so a second tap cannot be
        // made; the presenter also ignores one.
        if (action == AsyncAction.Loading) {
            CircularProgressIndicator()
        } else {
            // After Success the button stays on screen but is disabled, so the session cannot be
            // signed out a second time from here.
            Button(
                onClick = { state.eventSink(LogoutEvent.Logout) },
                enabled = action !is AsyncAction.Success,
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Uninitialized and Success read as sign out; only after a Failure does the same
                // button read as retry, and it sends the same Logout event.
                Text(stringResource(if (action is AsyncAction.Failure) R.string.action_retry else R.string.action_signout))
            }
        }
    }
}

/*
 * Shows signing out straight away as dialogs chosen from DirectLogoutState.logoutAction: a
 * confirming dialog, a spinner while the sign-out runs, and the same dialog with failure text and
 * a retry button after a failure.
 */
package io.element.android.features.logout.impl.direct

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dz.nextbit.amin.R
import io.element.android.features.logout.api.direct.DirectLogoutState
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.designsystem.theme.components.Text

/** The dialogs of signing out straight away: the question, then progress, then the failure with a retry. */
@Composable
fun DirectLogoutView(state: DirectLogoutState) {
    when (val action = state.logoutAction) {
        // The question and the failure share one dialog; its confirm button calls onLogout, while
        // cancel or dismissing the dialog calls onDismiss.
        AsyncAction.Confirming, is AsyncAction.Failure -> AlertDialog(
            onDismissRequest = state.onDismiss,
            confirmButton = {
                TextButton(onClick = state.onLogout) {
                    Text(stringResource(if (action is AsyncAction.Failure) R.string.action_retry else R.string.action_signout))
                }
            },
            dismissButton = { TextButton(onClick = state.onDismiss) { Text(stringResource(R.string.action_cancel)) } },
            text = { Text(stringResource(if (action is AsyncAction.Failure) R.string.screen_signout_failed else R.string.screen_signout_description)) },
        )
        // The spinner stands alone with no dialog; every other action, Uninitialized and Success
        // among them, draws nothing.
        AsyncAction.Loading -> CircularProgressIndicator()
        else -> Unit
    }
}

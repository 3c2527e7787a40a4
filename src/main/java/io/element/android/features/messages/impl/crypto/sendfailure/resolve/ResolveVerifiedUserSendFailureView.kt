package io.element.android.features.messages.impl.crypto.sendfailure.resolve

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import dz.nextbit.amin.R
import io.element.android.libraries.designsystem.theme.components.Text

/**
 * A message could not be sent because [userDisplayName] has a device that is not verified: the user may send it
 * anyway ([onRetry]) or leave it ([onDismiss]). With no failure ([userDisplayName] null) nothing shows.
 */
data class ResolveVerifiedUserSendFailureState(
    val userDisplayName: String?,
    val onRetry: () -> Unit,
    val onDismiss: () -> Unit,
)

/** Asks what to do with a message that [state] says could not be sent to an unverified device. */
@Composable
fun ResolveVerifiedUserSendFailureView(state: ResolveVerifiedUserSendFailureState, modifier: Modifier) {
    val name = state.userDisplayName ?: return
    AlertDialog(
        onDismissRequest = state.onDismiss,
        confirmButton = { TextButton(onClick = state.onRetry) { Text(stringResource(R.string.action_retry)) } },
        dismissButton = { TextButton(onClick = state.onDismiss) { Text(stringResource(R.string.action_cancel)) } },
        text = { Text(stringResource(R.string.screen_resolve_send_failure_unverified_device, name)) },
        modifier = modifier,
    )
}

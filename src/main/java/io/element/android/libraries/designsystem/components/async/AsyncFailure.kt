package io.element.android.libraries.designsystem.components.async

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import dz.nextbit.amin.R
import io.element.android.libraries.architecture.AsyncAction

/**
 * Shows what [async] is at: the [confirmationDialog] while it waits for a confirmation, the [progressDialog] while
 * it runs, and on failure a dialog with [errorTitle] and [errorMessage] whose dismissal goes to [onErrorDismiss]
 * (with a retry button for [onRetry] when given). A success hands its data to [onSuccess] once.
 */
@Composable
fun <T> AsyncActionView(
    async: AsyncAction<T>,
    onSuccess: (T) -> Unit,
    onErrorDismiss: () -> Unit,
    confirmationDialog: @Composable (AsyncAction.Confirming) -> Unit,
    progressDialog: @Composable () -> Unit,
    errorTitle: @Composable (Throwable) -> String,
    errorMessage: @Composable (Throwable) -> String,
    onRetry: (() -> Unit)? = null,
) {
    when (async) {
        AsyncAction.Uninitialized -> Unit
        AsyncAction.Confirming -> confirmationDialog(AsyncAction.Confirming)
        AsyncAction.Loading -> progressDialog()
        is AsyncAction.Failure -> AlertDialog(
            onDismissRequest = onErrorDismiss,
            title = { Text(errorTitle(async.error)) },
            text = { Text(errorMessage(async.error)) },
            confirmButton = {
                if (onRetry != null) {
                    TextButton(onClick = onRetry) { Text(stringResource(R.string.action_retry)) }
                } else {
                    TextButton(onClick = onErrorDismiss) { Text(stringResource(android.R.string.ok)) }
                }
            },
            dismissButton = onRetry?.let { { TextButton(onClick = onErrorDismiss) { Text(stringResource(android.R.string.cancel)) } } },
        )
        is AsyncAction.Success -> LaunchedEffect(async) { onSuccess(async.data) }
    }
}

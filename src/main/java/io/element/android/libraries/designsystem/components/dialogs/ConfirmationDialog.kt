/*
 * The design system's confirmation dialog (the app calls it through org.jsoup.nodes.NodeUtils): an alert with a
 * title, a message, a confirm and a cancel button.
 */
package io.element.android.libraries.designsystem.components.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * Builds an alert whose title and button texts fall back when their parameters are null. With no
 * [title] the dialog shows no title, [submitText] falls back to the platform's OK and [cancelText]
 * to its Cancel.
 */
@Composable
fun ConfirmationDialog(
    content: String,
    onSubmitClick: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier? = null,
    title: String? = null,
    submitText: String? = null,
    cancelText: String? = null,
    destructiveSubmit: Boolean = false,
    thirdButtonText: String? = null,
    onCancelClick: (() -> Unit)? = null,
    onThirdButtonClick: (() -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null,
) {
    // The cancel button calls [onCancelClick] when one is given and [onDismiss] otherwise, so
    // cancelling and dismissing from outside run the same code unless the caller separates them. A
    // null [modifier] becomes the empty Modifier.
    AlertDialog(
        onDismissRequest = onDismiss,
        modifier = modifier ?: Modifier,
        title = title?.let { { Text(it) } },
        text = { Text(content) },
        icon = icon,
        confirmButton = { TextButton(onClick = onSubmitClick) { Text(submitText ?: stringResource(android.R.string.ok)) } },
        dismissButton = {
            TextButton(onClick = onCancelClick ?: onDismiss) { Text(cancelText ?: stringResource(android.R.string.cancel)) }
        },
    )
}

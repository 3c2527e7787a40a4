/*
 * Draws the password sign-in form from a LoginPasswordState and turns each edit and each tap into
 * a LoginPasswordEvent sent to state.eventSink, keeping no state of its own. The text fields show
 * only what the state holds, so typed text appears only once whatever handles the sink produces a
 * new state. When loginAction is a Failure, the error path is drawn on top of the form with the
 * error and a lambda that sends ClearError.
 */
package io.element.android.features.login.impl.screens.loginpassword

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.features.logout.impl.LogoutNodeLambda
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.architecture.Restart

/** Sign-in with a user name and password; a failed sign-in shows [LoginErrorDialog]. */
@Composable
fun LoginPasswordView(
    state: LoginPasswordState,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Back does not go through the event sink; it calls the caller's onBackClick directly.
        TextButton(onClick = onBackClick) { Text(stringResource(R.string.action_back)) }
        Text(stringResource(R.string.login_sign_in))
        OutlinedTextField(
            value = state.username,
            onValueChange = { state.eventSink(LoginPasswordEvent.SetUsername(it)) },
            label = { Text(stringResource(R.string.login_username)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        // PasswordVisualTransformation masks only what is drawn; state.password and every
        // SetPassword event carry the plain text.
        OutlinedTextField(
            value = state.password,
            onValueChange = { state.eventSink(LoginPasswordEvent.SetPassword(it)) },
            label = { Text(stringResource(R.string.common_password)) },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            modifier = Modifier.fillMaxWidth(),
        )
        // The button follows submitEnabled: a username of only spaces, an empty password or a
        // Loading sign-in disables it, so Submit cannot be sent again while one is running.
        Button(
            onClick = { state.eventSink(LoginPasswordEvent.Submit) },
            enabled = state.submitEnabled,
            modifier = Modifier.fillMaxWidth(),
        ) { Text(stringResource(R.string.action_continue)) }
    }
    val action = state.loginAction
    // Only a Failure draws anything here; every other loginAction leaves the form alone.
    if (action is AsyncData.Failure) {
        // Drawn through the dialog's restart lambda, as the compiled screen hands it on.
        Restart(LogoutNodeLambda(10, action.error, { state.eventSink(LoginPasswordEvent.ClearError) }))
    }
}

/** Tells why signing in failed. */
@Composable
fun LoginErrorDialog(error: Throwable, onDismiss: () -> Unit) {
    // Tapping outside and tapping OK both call onDismiss; a Throwable with no message is shown
    // through toString.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.action_ok)) } },
        title = { Text(stringResource(R.string.login_sign_in_failed)) },
        text = { Text(error.message ?: error.toString()) },
    )
}

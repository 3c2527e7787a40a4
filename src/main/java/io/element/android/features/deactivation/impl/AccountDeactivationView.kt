/*
 * Renders the account deactivation screen from an AccountDeactivationState and turns each user
 * input into an event sent through the state's eventSink. It keeps no state of its own, so the
 * screen follows only from the erase-data flag, the typed password and the deactivation action.
 * The action decides the lower part: Failure adds an error line and relabels the button, Loading
 * replaces the button with a spinner, and Success leaves the button disabled.
 */
package io.element.android.features.deactivation.impl

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.designsystem.components.list.SwitchListItem

/** The deactivation screen: the erase-data choice, the password and the button that deactivates the account. */
@Composable
fun AccountDeactivationView(
    state: AccountDeactivationState,
    onBackClick: () -> Unit,
    modifier: Modifier,
) {
    // Read once so that every check below sees the same action within this composition.
    val action = state.accountDeactivationAction
    Column(
        modifier = modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Going back is only reported through onBackClick; nothing here changes the state.
        TextButton(onClick = onBackClick) { Text(stringResource(R.string.action_back)) }
        Text(stringResource(R.string.screen_deactivate_account_title), style = MaterialTheme.typography.headlineSmall)
        Text(stringResource(R.string.screen_deactivate_account_description))
        SwitchListItem(
            headline = stringResource(R.string.screen_deactivate_account_delete_all_messages),
            value = state.eraseData,
            onChange = { state.eventSink(`AccountDeactivationEvent$SetEraseData`(it)) },
        )
        // The field shows state.password rather than holding its own text, so each keystroke must
        // come back through SetPassword before it appears.
        OutlinedTextField(
            value = state.password,
            onValueChange = { state.eventSink(AccountDeactivationEvent.SetPassword(it)) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.common_password)) },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true,
        )
        if (action is AsyncAction.Failure) {
            Text(stringResource(R.string.screen_deactivate_account_failed), color = MaterialTheme.colorScheme.error)
        }
        // While Loading, the button is not composed at all, so no second request can be sent until
        // the action settles.
        if (action == AsyncAction.Loading) {
            CircularProgressIndicator()
        } else {
            // The event carries whether the last attempt failed, which is true exactly when the
            // button reads as retry. It is enabled only with a non-empty password and without
            // Success, so an empty field keeps it disabled.
            Button(
                onClick = { state.eventSink(`AccountDeactivationEvent$DeactivateAccount`(action is AsyncAction.Failure)) },
                enabled = state.password.isNotEmpty() && action !is AsyncAction.Success,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(if (action is AsyncAction.Failure) R.string.action_retry else R.string.screen_deactivate_account_action))
            }
        }
    }
}

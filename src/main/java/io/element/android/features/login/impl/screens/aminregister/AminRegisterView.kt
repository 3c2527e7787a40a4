/*
 * Draws the registration form purely from AminRegisterState. Each field shows the state's value
 * and sends every edit to eventSink, so typed text appears only once the presenter puts it back
 * into the state. Availability, password checks and the submit outcome also come from the state;
 * the view only picks the message to show.
 */
package io.element.android.features.login.impl.screens.aminregister

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.libraries.architecture.AsyncData

/** The registration form: username with its availability, display name, password twice, and the submit button. */
@Composable
internal fun AminRegisterView(
    state: AminRegisterState,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        TextButton(onClick = onBackClick) { Text(stringResource(R.string.action_back)) }
        Text(stringResource(R.string.login_create_account))
        // Edits go out as SetUsername; the field keeps showing state.username until the presenter
        // changes it.
        Field(state.username, stringResource(R.string.login_username), { state.eventSink(AminRegisterEvent.SetUsername(it)) })
        // This line stays in the layout even when blank, because Unknown maps to an empty string.
        Text(availabilityText(state.usernameAvailability))
        Field(state.displayName, stringResource(R.string.login_display_name), { state.eventSink(AminRegisterEvent.SetDisplayName(it)) })
        Field(state.password, stringResource(R.string.common_password), { state.eventSink(AminRegisterEvent.SetPassword(it)) }, secret = true)
        // The hint appears only while the presenter flags the password as too short; the length
        // rule is not in this view.
        if (state.passwordTooShort) Text(stringResource(R.string.login_password_too_short))
        Field(state.confirmPassword, stringResource(R.string.login_confirm_password), { state.eventSink(AminRegisterEvent.SetConfirmPassword(it)) }, secret = true)
        if (state.passwordsMismatch) Text(stringResource(R.string.login_passwords_mismatch))
        // Enabled only when state.submitEnabled allows it; a click sends Submit and nothing else.
        Button(
            onClick = { state.eventSink(AminRegisterEvent.Submit) },
            enabled = state.submitEnabled,
            modifier = Modifier.fillMaxWidth(),
        ) { Text(stringResource(R.string.login_create_account)) }
        // Failure shows the error's message, or its toString when the message is null;
        // Uninitialized shows nothing.
        when (val action = state.submitAction) {
            is AsyncData.Loading -> Text(stringResource(R.string.login_creating_account))
            is AsyncData.Success -> Text(stringResource(R.string.login_account_created))
            is AsyncData.Failure -> Text(action.error.message ?: action.error.toString())
            AsyncData.Uninitialized -> Unit
        }
    }
}

/**
 * A single-line, full-width outlined field; with secret set, PasswordVisualTransformation masks
 * the text.
 */
@Composable
private fun Field(value: String, label: String, onValueChange: (String) -> Unit, secret: Boolean = false) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        singleLine = true,
        visualTransformation = if (secret) PasswordVisualTransformation() else VisualTransformation.None,
        modifier = Modifier.fillMaxWidth(),
    )
}

/**
 * This must be composable because stringResource reads the current resources. The when covers
 * every UsernameAvailability, so a new value will not compile until it gets a text here.
 */
@Composable
private fun availabilityText(availability: UsernameAvailability): String = when (availability) {
    UsernameAvailability.Unknown -> ""
    UsernameAvailability.Invalid -> stringResource(R.string.login_username_invalid)
    UsernameAvailability.Checking -> stringResource(R.string.login_username_checking)
    UsernameAvailability.Available -> stringResource(R.string.login_username_available)
    UsernameAvailability.Taken -> stringResource(R.string.login_username_taken)
    UsernameAvailability.Reserved -> stringResource(R.string.login_username_reserved)
}

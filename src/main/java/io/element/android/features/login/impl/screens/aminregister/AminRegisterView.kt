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
        Text("Create account")
        Field(state.username, "Username", { state.eventSink(AminRegisterEvent.SetUsername(it)) })
        Text(availabilityText(state.usernameAvailability))
        Field(state.displayName, "Display name", { state.eventSink(AminRegisterEvent.SetDisplayName(it)) })
        Field(state.password, stringResource(R.string.common_password), { state.eventSink(AminRegisterEvent.SetPassword(it)) }, secret = true)
        if (state.passwordTooShort) Text("At least 8 characters")
        Field(state.confirmPassword, "Confirm password", { state.eventSink(AminRegisterEvent.SetConfirmPassword(it)) }, secret = true)
        if (state.passwordsMismatch) Text("The passwords do not match")
        Button(
            onClick = { state.eventSink(AminRegisterEvent.Submit) },
            enabled = state.submitEnabled,
            modifier = Modifier.fillMaxWidth(),
        ) { Text("Create account") }
        when (val action = state.submitAction) {
            is AsyncData.Loading -> Text("Creating the account…")
            is AsyncData.Success -> Text("Account created, signed in")
            is AsyncData.Failure -> Text(action.error.message ?: action.error.toString())
            AsyncData.Uninitialized -> Unit
        }
    }
}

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

private fun availabilityText(availability: UsernameAvailability): String = when (availability) {
    UsernameAvailability.Unknown -> ""
    UsernameAvailability.Invalid -> "3 to 24 characters: a-z, 0-9, '.', '_' or '-'"
    UsernameAvailability.Checking -> "Checking the username…"
    UsernameAvailability.Available -> "The username is free"
    UsernameAvailability.Taken -> "The username is taken"
    UsernameAvailability.Reserved -> "The username is reserved"
}

package io.element.android.features.login.impl.screens.loginpassword

import io.element.android.libraries.architecture.AsyncData

/** Signing in with a user name and password: the typed fields and the sign-in's progress. */
data class LoginPasswordState(
    val username: String,
    val password: String,
    val loginAction: AsyncData<String>,
    val eventSink: (LoginPasswordEvent) -> Unit,
) {
    val submitEnabled: Boolean = username.isNotBlank() && password.isNotEmpty() && loginAction !is AsyncData.Loading
}

sealed interface LoginPasswordEvent {
    data class SetUsername(val username: String) : LoginPasswordEvent
    data class SetPassword(val password: String) : LoginPasswordEvent
    data object Submit : LoginPasswordEvent
    data object ClearError : LoginPasswordEvent
}

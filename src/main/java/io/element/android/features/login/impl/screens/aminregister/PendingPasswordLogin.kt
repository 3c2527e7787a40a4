package io.element.android.features.login.impl.screens.aminregister

/** The sign-in that follows a registration: the account provider's login flow, the new account's name and password, and its homeserver. */
data class PendingPasswordLogin(
    val loginFlow: String,
    val username: String,
    val password: String,
    val homeserverUrl: String,
)

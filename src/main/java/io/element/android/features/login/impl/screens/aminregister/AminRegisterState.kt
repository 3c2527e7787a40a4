package io.element.android.features.login.impl.screens.aminregister

import io.element.android.libraries.architecture.AsyncData
import kotlin.text.Regex

internal data class AminRegisterState(
    val username: String,
    val displayName: String,
    val password: String,
    val confirmPassword: String,
    val usernameAvailability: UsernameAvailability,
    val submitAction: AsyncData<Unit>,
    val eventSink: (AminRegisterEvent) -> Unit,
) {
    /**
     * This tests the untrimmed text, so surrounding spaces make it false.
     */
    val usernameLooksValid: Boolean = USERNAME_REGEX.matches(username)
    /**
     * Empty fields raise no error here, but submitEnabled still needs at least 8 characters.
     */
    val passwordTooShort: Boolean = password.isNotEmpty() && password.length < 8
    val passwordsMismatch: Boolean = confirmPassword.isNotEmpty() && confirmPassword != password

    /**
     * The submit button is enabled only when every required gate is satisfied:
     * - a username that matches the policy,
     * - a username that is not known to be taken, reserved or invalid,
     * - a password of at least 8 characters,
     * - password & confirmation that match,
     * - no in-flight submission.
     */
    val submitEnabled: Boolean = usernameLooksValid &&
        usernameAvailability != UsernameAvailability.Taken &&
        usernameAvailability != UsernameAvailability.Reserved &&
        usernameAvailability != UsernameAvailability.Invalid &&
        password.length >= 8 &&
        password == confirmPassword &&
        submitAction !is AsyncData.Loading

    companion object {
        /**
         * Names are 3 to 24 characters: a lowercase letter or digit, then 2 to 23 of a-z, 0-9,
         * '.', '_' or '-'. For example, "ab" and "Bob" fail and "a.b" passes.
         */
        val USERNAME_REGEX = Regex("^[a-z0-9][a-z0-9._-]{2,23}$")
    }
}

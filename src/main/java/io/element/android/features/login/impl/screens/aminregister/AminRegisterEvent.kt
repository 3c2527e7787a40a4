package io.element.android.features.login.impl.screens.aminregister

/** What the registration screen hands to [AminRegisterState.eventSink]: the typed fields and the submit button. */
sealed interface AminRegisterEvent {
    data class SetUsername(val username: String) : AminRegisterEvent
    data class SetDisplayName(val displayName: String) : AminRegisterEvent
    data class SetPassword(val password: String) : AminRegisterEvent
    data class SetConfirmPassword(val confirmPassword: String) : AminRegisterEvent
    data object Submit : AminRegisterEvent
}

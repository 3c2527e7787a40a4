package io.element.android.features.deactivation.impl

/** What the deactivation screen asks of its presenter. */
interface AccountDeactivationEvent {
    /** The password typed to confirm the deactivation. */
    data class SetPassword(val password: String) : AccountDeactivationEvent
}

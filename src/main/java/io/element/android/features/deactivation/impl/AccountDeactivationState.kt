package io.element.android.features.deactivation.impl

import io.element.android.libraries.architecture.AsyncAction

/** What the deactivation screen shows: the choices made so far and where the deactivation is at. */
data class AccountDeactivationState(
    val eraseData: Boolean,
    val password: String,
    val accountDeactivationAction: AsyncAction<Unit>,
    val eventSink: (AccountDeactivationEvent) -> Unit,
)

package io.element.android.features.logout.impl

import io.element.android.libraries.architecture.AsyncAction

/** What the sign-out screen shows: where the sign-out is at. */
data class LogoutState(
    val logoutAction: AsyncAction<Unit>,
    val eventSink: (LogoutEvent) -> Unit,
)

/** What the sign-out screen asks of its presenter. */
sealed interface LogoutEvent {
    /** Sign this session out (again, after a failure). */
    data object Logout : LogoutEvent
}

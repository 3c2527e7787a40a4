package io.element.android.features.logout.impl

import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.matrix.api.encryption.BackupState
import io.element.android.libraries.matrix.api.encryption.RecoveryState

/** What the sign-out screen shows: whether the keys are backed up and can be recovered, and where the sign-out is at. */
data class LogoutState(
    val backupState: BackupState,
    val recoveryState: RecoveryState,
    val logoutAction: AsyncAction<Unit>,
    val eventSink: (LogoutEvent) -> Unit,
)

/** What the sign-out screen asks of its presenter. */
sealed interface LogoutEvent {
    /** Sign this session out (again, after a failure). */
    data object Logout : LogoutEvent
}

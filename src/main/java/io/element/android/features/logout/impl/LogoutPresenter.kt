/*
 * Drives the sign-out screen: present() keeps the sign-out's progress as an AsyncAction and reads
 * the key backup and recovery states once. It hands both to LogoutState with handleEvent as its
 * event sink. A Logout event moves the action to Loading, then to Success or Failure depending on
 * the result of matrixClient.logout().
 */
package io.element.android.features.logout.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import kotlinx.coroutines.launch

/** Presenter of the sign-out screen: the key backup state of [encryptionService]; signs the session out through [matrixClient] when asked. */
class LogoutPresenter(
    private val matrixClient: MatrixClient,
    private val encryptionService: RustEncryptionService,
) {
    @Composable
    fun present(): LogoutState {
        val coroutineScope = rememberCoroutineScope()
        // Starts Uninitialized, and only handleEvent changes it; each change recomposes the screen
        // with the new progress.
        var action by remember { mutableStateOf<AsyncAction<Unit>>(AsyncAction.Uninitialized) }

        fun handleEvent(event: LogoutEvent) {
            when (event) {
                // A tap while the sign-out runs is ignored.
                LogoutEvent.Logout -> if (action != AsyncAction.Loading) {
                    action = AsyncAction.Loading
                    // The scope is tied to the composition, so leaving the screen cancels a
                    // sign-out that is still running, and action is then never set to its outcome.
                    coroutineScope.launch {
                        action = matrixClient.logout().fold(
                            onSuccess = { AsyncAction.Success(Unit) },
                            onFailure = { AsyncAction.Failure(it) },
                        )
                    }
                }
            }
        }

        // Read once for the life of the composition, so a backup finished elsewhere shows only
        // after the screen is composed anew.
        val backupState = remember { encryptionService.backupState() }
        val recoveryState = remember { encryptionService.recoveryState() }
        return LogoutState(backupState = backupState, recoveryState = recoveryState, logoutAction = action, eventSink = ::handleEvent)
    }
}

package io.element.android.features.logout.impl.direct

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import io.element.android.features.deactivation.impl.AccountDeactivationEvent
import io.element.android.features.deactivation.impl.`AccountDeactivationEvent$DeactivateAccount`
import io.element.android.features.deactivation.impl.`AccountDeactivationEvent$SetEraseData`
import io.element.android.features.deactivation.impl.AccountDeactivationState
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.matrix.api.MatrixClient
import kotlinx.coroutines.launch

/**
 * Presenter of the account deactivation screen (AccountDeactivationNode holds it under this name): it keeps the
 * erase-data choice and the password, and deactivates the account through [matrixClient] when asked.
 */
class DirectLogoutPresenter(
    private val matrixClient: MatrixClient,
) {
    @Composable
    fun present(): AccountDeactivationState {
        val coroutineScope = rememberCoroutineScope()
        var eraseData by remember { mutableStateOf(false) }
        var password by remember { mutableStateOf("") }
        var action by remember { mutableStateOf<AsyncAction<Unit>>(AsyncAction.Uninitialized) }

        fun handleEvent(event: AccountDeactivationEvent) {
            when (event) {
                is `AccountDeactivationEvent$SetEraseData` -> eraseData = event.eraseData
                is AccountDeactivationEvent.SetPassword -> password = event.password
                // A first try and a retry after a failure both run it; a tap while it runs is ignored.
                is `AccountDeactivationEvent$DeactivateAccount` -> if (action != AsyncAction.Loading) {
                    action = AsyncAction.Loading
                    coroutineScope.launch {
                        action = matrixClient.deactivateAccount(password, eraseData).fold(
                            onSuccess = { AsyncAction.Success(Unit) },
                            onFailure = { AsyncAction.Failure(it) },
                        )
                    }
                }
            }
        }

        return AccountDeactivationState(
            eraseData = eraseData,
            password = password,
            accountDeactivationAction = action,
            eventSink = ::handleEvent,
        )
    }
}

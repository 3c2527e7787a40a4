package io.element.android.features.securebackup.impl.setup

import com.freeletics.flowredux.dsl.FlowReduxStateMachine

/** The steps of the recovery key set-up; it starts in [State.Initial]. */
class SecureBackupSetupStateMachine(initialState: State) : FlowReduxStateMachine<SecureBackupSetupStateMachine.State, Any>(initialState) {
    sealed interface State {
        data object Initial : State
    }
}

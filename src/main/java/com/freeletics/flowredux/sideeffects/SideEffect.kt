package com.freeletics.flowredux.sideeffects

import kotlinx.coroutines.flow.Flow

/**
 * A reaction of a state machine: while [isInState] holds for the current state, actions handed to
 * [sendAction] come back out of [produceState] as new actions.
 */
public abstract class SideEffect<S : Any, A : Any> {
    public abstract val isInState: (S) -> Boolean

    public abstract fun produceState(lambda: () -> S): Flow<A>

    public abstract suspend fun sendAction(action: A)
}

package com.freeletics.flowredux.dsl

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A state machine: it starts in [initialState]; [spec] hands the machine to the block that describes it. */
abstract class FlowReduxStateMachine<S : Any, A : Any>(initialState: S) {
    protected val mutableState = MutableStateFlow(initialState)
    val state: StateFlow<S> get() = mutableState

    fun spec(specBlock: (FlowReduxStateMachine<S, A>) -> Unit) {
        specBlock(this)
    }
}

package io.element.android.features.space.impl.root

import com.freeletics.flowredux.dsl.FlowReduxStateMachine

/**
 * Spec block handed to a state machine under the name the merged factories use; [classId] picks
 * the machine it describes. 10: the recovery key set-up machine, whose only state is its initial
 * one, so there are no transitions to add.
 */
class NoTransitionsSpec(private val classId: Int) : (FlowReduxStateMachine<*, *>) -> Unit {
    override fun invoke(machine: FlowReduxStateMachine<*, *>) = Unit
}

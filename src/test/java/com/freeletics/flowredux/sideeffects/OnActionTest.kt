/*
 * Checks that the OnAction effect runs its handler only for Add actions, hands it the state read
 * when the action is handled, and cancels a running handler once a newer Add arrives.
 */
package com.freeletics.flowredux.sideeffects

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test

class OnActionTest {
    sealed interface Action
    data class Add(val n: Int) : Action
    data class Other(val n: Int) : Action
    data class Result(val total: Int) : Action

    @Test
    fun subActionsRunOnTheCurrentStateAndTheNewestWins() = runTest {
        var state = 10
        val effect = OnAction<Int, Action, Add>({ true }, Add::class) { action, s ->
            delay(100)
            Result(s + action.n)
        }
        val results = mutableListOf<Action>()
        val job = launch { effect.produceState { state }.toList(results) }

        effect.sendAction(Other(5)) // not an Add: dropped
        effect.sendAction(Add(1))
        effect.sendAction(Add(2)) // cancels the handler of Add(1)
        delay(200)
        state = 20
        effect.sendAction(Add(3))
        delay(200)
        job.cancel()

        // Add(1) is cancelled; Add(2) gives 10 + 2 = 12 after its 100 ms delay; Add(3), sent after
        // state became 20, gives 23.
        assertEquals(listOf(Result(12), Result(23)), results)
    }
}

/*
 * Passes actions sent through a channel to a handler when they are instances of the given
 * subclass, and emits each handler result as a new action.
 */
package com.freeletics.flowredux.sideeffects

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.transformLatest
import kotlin.reflect.KClass

public class OnAction<S : Any, A : Any, SA : A>(
    override val isInState: (S) -> Boolean,
    val subActionClass: KClass<SA>,
    val handler: suspend (action: SA, state: S) -> A
) : SideEffect<S, A>() {

    /**
     * With no buffer, sendAction suspends until the flow from produceState takes the action.
     */
    val actionChannel = Channel<A>(Channel.RENDEZVOUS)

    override fun produceState(lambda: () -> S): Flow<A> {
        return actionChannel.receiveAsFlow()
            .mapNotNull {
                // Actions of other types become null, and mapNotNull drops them.
                if (subActionClass.isInstance(it)) {
                    @Suppress("UNCHECKED_CAST")
                    it as SA
                } else {
                    null
                }
            }
            .transformLatest { a ->
                emit(handler(a, lambda.invoke()))
            }
    }

    override suspend fun sendAction(action: A) {
        actionChannel.send(action)
    }
}

package io.element.android.call.impl.rtc

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Emits a stream's frames ([holder]'s serviceMethodCache), one collection of the stream shared by all who collect them:
 * the first collector starts it in [holder]'s scope (callFactory), each collector takes the latest frame from its own
 * channel in [holder]'s subscriber list (baseUrl), and the last one to leave stops it (its job in converterFactories).
 */
@Suppress("UNCHECKED_CAST")
suspend fun FlowCollector<Any?>.emitSharedFrames(holder: Retrofit) {
    val subscribers = holder.baseUrl as CopyOnWriteArrayList<Channel<Any?>>
    val channel = Channel<Any?>(Channel.CONFLATED)
    synchronized(holder) {
        subscribers.add(channel)
        if (subscribers.size == 1) {
            holder.converterFactories = (holder.callFactory as CoroutineScope).launch {
                (holder.serviceMethodCache as Flow<Any?>).collect { frame -> subscribers.forEach { it.trySend(frame) } }
            }
        }
    }
    try {
        for (frame in channel) emit(frame)
    } finally {
        synchronized(holder) {
            subscribers.remove(channel)
            if (subscribers.isEmpty()) (holder.converterFactories as Job?)?.cancel()
        }
    }
}

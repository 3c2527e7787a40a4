/*
 * Completes or queries a native resource request while keeping the shared core's completion state
 * consistent. Both isCancelled and complete take a live lease from the core before touching native
 * code and close it afterwards. complete moves the completion state from open through completing
 * to completed. It rolls back to open only when the native completer never ran.
 */
package org.maplibre.compose.resource

import java.util.concurrent.atomic.AtomicInteger
import org.maplibre.nativeffi.error.InvalidStateException
import org.maplibre.nativeffi.error.MaplibreException
import org.maplibre.nativeffi.resource.ResourceRequestHandle
import org.maplibre.nativeffi.resource.ResourceResponse
import okio.Options

/**
 * Safe wrapper for a live resource request handle.
 *
 * [complete] may be called only once.
 */
internal class FfiResourceRequest internal constructor(private val handle: ResourceRequestHandle) : AutoCloseable {

    val isCancelled: Boolean
        get() {
            val lease = handle.core.retainLive()
            try {
                return handle.cancellationChecker(handle.handleId)
            } finally {
                lease.close()
            }
        }

    fun complete(response: ResourceResponse) {
        val cancelState = handle.cancelState
        val core = handle.core
        // Completion state: 0 = open, 1 = completing, 2 = completed.
        if (!core.completion.compareAndSet(0, 1)) {
            throw InvalidStateException(-2, -2, "ResourceRequestHandle is already completed")
        }

        // If no live lease can be taken, the state returns to open so that a later call may try
        // again.
        val finishCompletion = try {
            core.retainLive()
        } catch (throwable: Throwable) {
            core.completion.set(0)
            throw throwable
        }

        // Makes sure the lease is closed exactly once, whichever of the error path or the normal
        // path reaches it first.
        val completionFinished = AtomicInteger(0)
        var nativeCallRan = false
        try {
            // Once the completer has returned, the request counts as completed even when its
            // status is nonzero: the state becomes 2 and the core is marked closed before the
            // failure is thrown, and the cancel state is dropped.
            val status = handle.completer(handle.handleId, response)
            nativeCallRan = true
            val failure: MaplibreException? = if (status == 0) null else Options.exception(status)
            core.completion.set(2)
            core.markClosed()
            if (failure != null) {
                throw failure
            }
        } catch (throwable: Throwable) {
            try {
                if (nativeCallRan) {
                    core.completion.set(2)
                    core.markClosed()
                } else {
                    core.completion.set(0)
                }
                throw throwable
            } finally {
                if (nativeCallRan) {
                    cancelState.drop()
                }
                if (completionFinished.compareAndSet(0, 1)) {
                    finishCompletion.close()
                }
            }
        }
        cancelState.drop()
        if (completionFinished.compareAndSet(0, 1)) {
            finishCompletion.close()
        }
    }

    override fun close() {
        handle.close()
    }
}

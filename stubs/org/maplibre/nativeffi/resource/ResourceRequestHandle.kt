// Stand-in for maplibre-native-ffi's resource request handle (see org/maplibre/nativeffi/Maplibre.kt): a request of the
// engine for a resource, which the app completes with a response through the engine's completer.
package org.maplibre.nativeffi.resource

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import org.maplibre.nativeffi.error.InvalidStateException

/** A response handed back to the engine. */
class ResourceResponse(val data: ByteArray)

class ResourceRequestHandle(
    val handleId: Long,
    /** The engine's completion call: 0 on success, else a native status. */
    val completer: (Long, ResourceResponse) -> Int,
    val cancellationChecker: (Long) -> Boolean,
) : AutoCloseable {
    val core = Core()
    val cancelState = CancelState()

    override fun close() {
        core.markClosed()
    }

    /** Liveness of the handle, its completion state (0 open, 1 completing, 2 completed) and its leases. */
    class Core {
        val completion = AtomicInteger(0)
        val leases = AtomicInteger(0)
        private val closed = AtomicBoolean(false)

        /** A lease that keeps the handle alive until closed; fails once the handle is closed. */
        fun retainLive(): AutoCloseable {
            if (closed.get()) throw InvalidStateException(-2, -2, "ResourceRequestHandle is closed")
            leases.incrementAndGet()
            val released = AtomicBoolean(false)
            return AutoCloseable { if (released.compareAndSet(false, true)) leases.decrementAndGet() }
        }

        fun markClosed() {
            closed.set(true)
        }

        val isClosed: Boolean get() = closed.get()
    }

    /** The engine-side cancellation registration, dropped once the request is done. */
    class CancelState {
        @Volatile
        var dropped = false
            private set

        fun drop() {
            dropped = true
        }
    }
}

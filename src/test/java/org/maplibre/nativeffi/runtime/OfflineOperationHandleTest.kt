/*
 * Checks that an offline operation handle adds one "OfflineOperationHandle" entry to the list read
 * through runtime.core.callAdapterFactories when it is made, and removes that entry when it is
 * closed. It hands out its value only when the runtime and both kinds match. Closing a handle a
 * second time does nothing. Closing it after its runtime has closed throws, yet still consumes the
 * handle. A closed runtime refuses any new handle.
 */
package org.maplibre.nativeffi.runtime

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.maplibre.nativeffi.error.InvalidStateException

class OfflineOperationHandleTest {
    @Test
    fun anOperationHoldsItsRuntimeUntilDiscardedOnce() {
        val runtime = RuntimeHandle(1)
        val op = OfflineOperationHandle(runtime, 42, 3, 4)
        val other = OfflineOperationHandle(runtime, 43, 3, 4)
        // Two live handles on the same runtime give two entries, one per handle.
        assertEquals(listOf("OfflineOperationHandle", "OfflineOperationHandle"), (runtime.core.callAdapterFactories as java.util.concurrent.atomic.AtomicReference<*>).get())

        // Runtime 1 and kinds 3/4 match the construction, so the call returns the handle's value
        // 42 as a Long.
        assertEquals(42L, op.`requireLive_tYyaGXo$maplibre_native_ffi_bindings_kotlin`(runtime, 3, 4))
        // A result kind of 5 instead of 4 is refused, and the message shows the handle's kind pair
        // and the expected pair.
        val wrongKind = assertThrows(InvalidStateException::class.java) {
            op.`requireLive_tYyaGXo$maplibre_native_ffi_bindings_kotlin`(runtime, 3, 5)
        }
        assertEquals(
            "OfflineOperationHandle has kind OfflineOperationKind(nativeValue=3)/OfflineOperationResultKind(nativeValue=4), " +
                "expected OfflineOperationKind(nativeValue=3)/OfflineOperationResultKind(nativeValue=5)",
            wrongKind.message,
        )

        op.close()
        op.close() // already consumed: nothing happens
        // Only the first close counts, and only the entry of the handle still open remains.
        assertEquals(1, op.core.leakReport.closed.get())
        assertEquals(listOf("OfflineOperationHandle"), (runtime.core.callAdapterFactories as java.util.concurrent.atomic.AtomicReference<*>).get())

        runtime.close()
        // With the runtime closed, closing the other handle throws, but the next assertions show
        // it was still counted closed and its entry was dropped.
        assertThrows(InvalidStateException::class.java) { other.close() }
        assertEquals(1, other.core.closed.get()) // consumed even so, and its hold released
        assertEquals(emptyList<String>(), (runtime.core.callAdapterFactories as java.util.concurrent.atomic.AtomicReference<*>).get())
        // The refused construction adds no entry, so the list stays empty.
        assertThrows(InvalidStateException::class.java) { OfflineOperationHandle(runtime, 44, 3, 4) }
        assertEquals(emptyList<String>(), (runtime.core.callAdapterFactories as java.util.concurrent.atomic.AtomicReference<*>).get())
    }
}

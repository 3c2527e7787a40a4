/*
 * Tests that FfiResourceRequest hands a response to its handle exactly once. An accepted response
 * is delivered, a second completion throws InvalidStateException without delivering again, and the
 * handle ends dropped, closed and with no leases held. A delivery refused with a nonzero code
 * throws MaplibreException, yet the request still finishes without leaking a lease.
 */
package org.maplibre.compose.resource

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.maplibre.nativeffi.error.InvalidStateException
import org.maplibre.nativeffi.error.MaplibreException
import org.maplibre.nativeffi.resource.ResourceRequestHandle
import org.maplibre.nativeffi.resource.ResourceResponse

class FfiResourceRequestTest {
    @Test
    fun aRequestIsCompletedOnceEvenWhenTheEngineRefusesTheResponse() {
        val delivered = mutableListOf<Long>()
        // The delivery records the id and returns 0, which counts as accepted.
        val ok = ResourceRequestHandle(7, { id, _ -> delivered += id; 0 }, { false })
        val request = FfiResourceRequest(ok)
        request.complete(ResourceResponse(byteArrayOf(1)))
        assertEquals(listOf(7L), delivered)
        assertThrows(InvalidStateException::class.java) { request.complete(ResourceResponse(byteArrayOf(2))) }
        assertEquals(listOf(7L), delivered)
        assertTrue(ok.cancelState.dropped && ok.core.isClosed)
        assertEquals(0, ok.core.leases.get())

        // The delivery returns 5, so the response is refused.
        val refused = ResourceRequestHandle(8, { _, _ -> 5 }, { false })
        assertThrows(MaplibreException::class.java) { FfiResourceRequest(refused).complete(ResourceResponse(byteArrayOf())) }
        // Even after the refusal the completion counter reads 2 and no lease is held.
        assertEquals(2, refused.core.completion.get())
        assertEquals(0, refused.core.leases.get())
    }
}

/*
 * Checks that each release path acts only once. A WakeSource closed twice destroys its native
 * source a single time. ReleaseAction kinds 1 and 2 each release only their own callback state.
 * Kind 7, given a GeoJsonPolymorphicSerializer, returns a map keyed by the given type names.
 */
package org.maplibre.nativeffi.runtime

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.maplibre.nativeffi.internal.callback.HttpHeaderTransformState
import org.maplibre.nativeffi.internal.callback.ResourceProviderState
import org.maplibre.nativeffi.internal.javacpp.MaplibreNativeC
import org.maplibre.nativeffi.internal.serialization.GeoJsonPolymorphicSerializer

class ReleaseActionTest {
    @Test
    fun eachKindReleasesItsTargetOnce() {
        val wake = WakeSource(9)
        wake.close()
        wake.close()
        // The second close is a no-op, so the close counter stays at 1.
        assertEquals(1, (wake.core.baseUrl as okhttp3.internal.connection.RealConnectionPool).closed.get())
        assertEquals(-2, MaplibreNativeC.mln_wake_source_destroy(9)) // destroyed exactly once before

        var closed = 0
        val header = HttpHeaderTransformState(5) { closed++ }
        val provider = ResourceProviderState(6) { closed++ }
        ReleaseAction(1, header).invoke()
        // Kind 1 removes only the header state's entry 5; the provider's entry 6 stays until its
        // own release.
        assertFalse(HttpHeaderTransformState.STATES.containsKey(5))
        assertTrue(ResourceProviderState.STATES.containsKey(6))
        ReleaseAction(2, provider).invoke()
        // Each state's close callback ran once, one per ReleaseAction, so the counter reaches 2.
        assertEquals(2, closed)

        val filtered = ReleaseAction(7, GeoJsonPolymorphicSerializer(setOf("Polygon", "Point"))).invoke() as Map<*, *>
        // The set was given as Polygon, Point, but the keys come back as Point, Polygon.
        assertEquals(listOf("Point", "Polygon"), filtered.keys.toList())
    }
}

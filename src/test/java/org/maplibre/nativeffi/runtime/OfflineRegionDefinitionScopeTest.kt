/*
 * Checks that OfflineRegionDefinitionScope turns a Kotlin offline region definition into a native
 * definition read through scope.definition. A tile pyramid gives type 1, and a geometry region
 * gives type 2. Strings and geometry come back as byte views. Closing the scope closes those
 * views. An Unknown definition is refused when the scope is built.
 */
package org.maplibre.nativeffi.runtime

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.maplibre.nativeffi.error.NativeErrorException
import org.maplibre.nativeffi.internal.javacpp.JavaCppSupport
import org.maplibre.nativeffi.offline.OfflineRegionDefinition.LatLng
import org.maplibre.nativeffi.offline.OfflineRegionDefinition.LatLngBounds
import org.maplibre.nativeffi.offline.`OfflineRegionDefinition$GeometryRegion`
import org.maplibre.nativeffi.offline.`OfflineRegionDefinition$TilePyramid`
import org.maplibre.nativeffi.offline.`OfflineRegionDefinition$Unknown`

class OfflineRegionDefinitionScopeTest {
    @Test
    fun definitionsBecomeNativeRegionsThatLiveUntilTheScopeCloses() {
        val bounds = LatLngBounds(LatLng(36.6, 2.9), LatLng(36.9, 3.3))
        // use closes the scope at the end of the block, so every native read here happens while
        // the scope is open.
        OfflineRegionDefinitionScope(`OfflineRegionDefinition$TilePyramid`("https://tiles/style.json", bounds, 5.0, 14.0, 2f, true)).use { scope ->
            val def = scope.definition
            assertEquals(1, def.type())
            // The size field the definition reports must equal the native struct's own sizeof.
            assertEquals(def.sizeof().toLong(), def.size())
            val pyramid = def.data_tile_pyramid()
            assertArrayEquals("https://tiles/style.json\u0000".toByteArray(), (pyramid.style_url() as JavaCppSupport.Bytes).bytes)
            // 3.3 is the second argument of the second LatLng, so LatLng takes latitude first and
            // longitude second.
            assertEquals(3.3, pyramid.bounds().northeast().longitude(), 0.0)
            assertEquals(14.0, pyramid.max_zoom(), 0.0)
            assertTrue(pyramid.include_ideographs())
        }

        val geometry = "{\"type\":\"Point\",\"coordinates\":[3.06,36.75]}".toByteArray()
        val scope = OfflineRegionDefinitionScope(`OfflineRegionDefinition$GeometryRegion`("s", geometry, 0.0, 10.0, 1f, false))
        assertEquals(2, scope.definition.type())
        val view = scope.definition.data_geometry().geometry() as JavaCppSupport.Bytes
        // The geometry bytes come back exactly as given, with no NUL added, unlike the style URL.
        assertArrayEquals(geometry, view.bytes)
        // This scope is not wrapped in use, so the view taken from it can be checked after close
        // and must no longer be open.
        scope.close()
        assertFalse(view.isOpen)

        // Unknown(7) fails at construction, with this exact message.
        val unknown = assertThrows(NativeErrorException::class.java) { OfflineRegionDefinitionScope(`OfflineRegionDefinition$Unknown`(7)) }
        assertEquals("unknown offline region definitions cannot be used as input", unknown.message)
    }
}

// Stand-in for maplibre-native-ffi's frame statistics (see org/maplibre/nativeffi/Maplibre.kt).
package org.maplibre.nativeffi.map

data class RenderingStats(val frameTimeMillis: Double, val drawCalls: Int)

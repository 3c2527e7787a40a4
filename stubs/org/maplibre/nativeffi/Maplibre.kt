// Stand-in for maplibre-native-ffi (org.maplibre.nativeffi, bindings over the native MapLibre engine; not served and
// not rebuilt): the called members only, holding in process what the engine would hold.
package org.maplibre.nativeffi

/** The engine's entry object. */
object Maplibre

object NativeAccess {
    /** The real bindings load the native library here; the stand-in has none to load. */
    fun ensureLoaded() {}
}

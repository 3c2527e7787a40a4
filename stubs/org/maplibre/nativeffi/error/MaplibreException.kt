// Stand-in for maplibre-native-ffi's error types (see org/maplibre/nativeffi/Maplibre.kt).
package org.maplibre.nativeffi.error

/** A failure reported by the engine: its status and native code. */
open class MaplibreException(val status: Int, val nativeCode: Int, message: String) : RuntimeException(message)

/** An input the engine refuses. */
class NativeErrorException(status: Int, nativeCode: Int, message: String) : MaplibreException(status, nativeCode, message)

/** A call on a handle in the wrong state (closed, completed, of another kind). */
class InvalidStateException(status: Int, nativeCode: Int, message: String) : MaplibreException(status, nativeCode, message)

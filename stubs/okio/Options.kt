// Stand-in for maplibre-native-ffi's native status check, which the project calls under this name (see
// org/maplibre/nativeffi/Maplibre.kt): a non-zero status of a native call becomes an exception.
package okio

import org.maplibre.nativeffi.error.InvalidStateException
import org.maplibre.nativeffi.error.MaplibreException
import org.maplibre.nativeffi.error.NativeErrorException

class Options {
    companion object {
        /** The exception for a non-zero native status: -2 invalid state, any other an engine error. */
        @JvmStatic
        fun exception(status: Int): MaplibreException =
            if (status == -2) InvalidStateException(status, status, "Invalid state (status $status)")
            else NativeErrorException(status, status, "Native call failed (status $status)")

        /** Throws for a non-zero native status. */
        @JvmStatic
        fun check(status: Int) {
            if (status != 0) throw exception(status)
        }
    }
}

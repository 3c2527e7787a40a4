// Stand-in for maplibre-native-ffi's JavaCPP bindings of the native C API (see org/maplibre/nativeffi/Maplibre.kt):
// the called functions, keeping in process the state the engine would keep.
package org.maplibre.nativeffi.internal.javacpp;

public final class MaplibreNativeC {
    private static volatile int networkStatus = 1;

    /** Sets the engine's network status (1 online, 2 offline); 0 is success. */
    public static int mln_network_status_set(int status) {
        networkStatus = status;
        return 0;
    }

    public static int mln_network_status_get() {
        return networkStatus;
    }
}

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

    private static final java.util.Set<Long> discardedOperations = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** Discards an offline operation of the runtime; -2 (invalid state) if it was discarded before. */
    public static int mln_runtime_offline_operation_discard(long runtime, long operation) {
        return discardedOperations.add(operation) ? 0 : -2;
    }
}

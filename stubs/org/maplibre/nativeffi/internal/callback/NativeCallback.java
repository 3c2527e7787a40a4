// Stand-in for maplibre-native-ffi's app callbacks (see org/maplibre/nativeffi/Maplibre.kt): closed when their state is released.
package org.maplibre.nativeffi.internal.callback;

public interface NativeCallback {
    void close();
}

// Stand-in for maplibre-native-ffi's offline operation result kind (see org/maplibre/nativeffi/Maplibre.kt).
package org.maplibre.nativeffi.runtime;

public final class OfflineOperationResultKind {
    public static String toString_impl(int nativeValue) {
        return "OfflineOperationResultKind(nativeValue=" + nativeValue + ")";
    }
}

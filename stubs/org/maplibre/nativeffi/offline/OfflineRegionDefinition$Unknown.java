// Stand-in for maplibre-native-ffi's region of a type these bindings do not know (see org/maplibre/nativeffi/Maplibre.kt).
package org.maplibre.nativeffi.offline;

public final class OfflineRegionDefinition$Unknown implements OfflineRegionDefinition {
    public final int type;

    public OfflineRegionDefinition$Unknown(int type) {
        this.type = type;
    }
}

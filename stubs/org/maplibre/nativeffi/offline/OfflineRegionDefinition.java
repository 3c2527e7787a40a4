// Stand-in for maplibre-native-ffi's offline region definitions (see org/maplibre/nativeffi/Maplibre.kt).
package org.maplibre.nativeffi.offline;

public interface OfflineRegionDefinition {
    /** A point, in degrees. */
    final class LatLng {
        public final double latitude;
        public final double longitude;

        public LatLng(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    final class LatLngBounds {
        public final LatLng southwest;
        public final LatLng northeast;

        public LatLngBounds(LatLng southwest, LatLng northeast) {
            this.southwest = southwest;
            this.northeast = northeast;
        }
    }
}

// Stand-in for maplibre-native-ffi's geometry region (see org/maplibre/nativeffi/Maplibre.kt): the geometry as GeoJSON bytes.
package org.maplibre.nativeffi.offline;

public final class OfflineRegionDefinition$GeometryRegion implements OfflineRegionDefinition {
    public final String styleUrl;
    public final byte[] geometryBytes;
    public final double minZoom;
    public final double maxZoom;
    public final float pixelRatio;
    public final boolean includeIdeographs;

    public OfflineRegionDefinition$GeometryRegion(String styleUrl, byte[] geometryBytes, double minZoom, double maxZoom,
            float pixelRatio, boolean includeIdeographs) {
        this.styleUrl = styleUrl;
        this.geometryBytes = geometryBytes;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        this.pixelRatio = pixelRatio;
        this.includeIdeographs = includeIdeographs;
    }
}

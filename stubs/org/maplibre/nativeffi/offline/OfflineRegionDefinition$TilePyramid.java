// Stand-in for maplibre-native-ffi's tile pyramid region (see org/maplibre/nativeffi/Maplibre.kt).
package org.maplibre.nativeffi.offline;

public final class OfflineRegionDefinition$TilePyramid implements OfflineRegionDefinition {
    public final String styleUrl;
    public final OfflineRegionDefinition.LatLngBounds bounds;
    public final double minZoom;
    public final double maxZoom;
    public final float pixelRatio;
    public final boolean includeIdeographs;

    public OfflineRegionDefinition$TilePyramid(String styleUrl, OfflineRegionDefinition.LatLngBounds bounds, double minZoom,
            double maxZoom, float pixelRatio, boolean includeIdeographs) {
        this.styleUrl = styleUrl;
        this.bounds = bounds;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        this.pixelRatio = pixelRatio;
        this.includeIdeographs = includeIdeographs;
    }
}

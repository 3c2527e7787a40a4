// Stand-in for maplibre-native-ffi's JavaCPP bindings of the native C API (see org/maplibre/nativeffi/Maplibre.kt):
// the called functions, keeping in process the state the engine would keep.
package org.maplibre.nativeffi.internal.javacpp;

import org.bytedeco.javacpp.Pointer;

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

    private static final java.util.Set<Long> destroyedWakeSources = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** Destroys a wake source; -2 (invalid state) if it was destroyed before. */
    public static int mln_wake_source_destroy(long source) {
        return destroyedWakeSources.add(source) ? 0 : -2;
    }

    private static final java.util.Set<Long> discardedOperations = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** Discards an offline operation of the runtime; -2 (invalid state) if it was discarded before. */
    public static int mln_runtime_offline_operation_discard(long runtime, long operation) {
        return discardedOperations.add(operation) ? 0 : -2;
    }

    /** The C structs, held as Java fields (the engine that would read them is not here); setters return the struct. */
    public abstract static class Struct extends Pointer {
        private long size;

        public long size() {
            return size;
        }

        @SuppressWarnings("unchecked")
        public <T extends Struct> T size(long size) {
            this.size = size;
            return (T) this;
        }

        /**
         * Each struct here returns a fixed byte count written into the code, whereas JavaCPP's
         * Pointer.sizeof is not abstract and reports the size that the loaded native library gives
         * for the struct.
         */
        @Override
        public abstract int sizeof();
    }

    public static class mln_lat_lng extends Struct {
        private double latitude;
        private double longitude;

        public double latitude() { return latitude; }
        public mln_lat_lng latitude(double value) { latitude = value; return this; }
        public double longitude() { return longitude; }
        public mln_lat_lng longitude(double value) { longitude = value; return this; }
        @Override public int sizeof() { return 16; }
    }

    public static class mln_lat_lng_bounds extends Struct {
        private final mln_lat_lng southwest = new mln_lat_lng();
        private final mln_lat_lng northeast = new mln_lat_lng();

        public mln_lat_lng southwest() { return southwest; }
        public mln_lat_lng northeast() { return northeast; }
        @Override public int sizeof() { return 32; }
    }

    /** Fields shared by the two region kinds. */
    public abstract static class RegionStruct extends Struct {
        private Pointer styleUrl;
        private double minZoom;
        private double maxZoom;
        private float pixelRatio;
        private boolean includeIdeographs;

        public Pointer style_url() { return styleUrl; }
        public void style_url(Pointer value) { styleUrl = value; }
        public double min_zoom() { return minZoom; }
        public void min_zoom(double value) { minZoom = value; }
        public double max_zoom() { return maxZoom; }
        public void max_zoom(double value) { maxZoom = value; }
        public float pixel_ratio() { return pixelRatio; }
        public void pixel_ratio(float value) { pixelRatio = value; }
        public boolean include_ideographs() { return includeIdeographs; }
        public void include_ideographs(boolean value) { includeIdeographs = value; }
    }

    public static class mln_offline_tile_pyramid_region_definition extends RegionStruct {
        private mln_lat_lng_bounds bounds;

        public mln_lat_lng_bounds bounds() { return bounds; }
        public void bounds(mln_lat_lng_bounds value) { bounds = value; }
        @Override public int sizeof() { return 72; }
    }

    public static class mln_offline_geometry_region_definition extends RegionStruct {
        private Pointer geometry;

        public Pointer geometry() { return geometry; }
        public void geometry(Pointer value) { geometry = value; }
        @Override public int sizeof() { return 48; }
    }

    public static class mln_offline_region_definition extends Struct {
        private int type;
        private mln_offline_tile_pyramid_region_definition tilePyramid;
        private mln_offline_geometry_region_definition geometry;

        public int type() { return type; }
        public void type(int value) { type = value; }
        public mln_offline_tile_pyramid_region_definition data_tile_pyramid() { return tilePyramid; }
        public void data_tile_pyramid(mln_offline_tile_pyramid_region_definition value) { tilePyramid = value; }
        public mln_offline_geometry_region_definition data_geometry() { return geometry; }
        public void data_geometry(mln_offline_geometry_region_definition value) { geometry = value; }
        @Override public int sizeof() { return 24; }
    }
}

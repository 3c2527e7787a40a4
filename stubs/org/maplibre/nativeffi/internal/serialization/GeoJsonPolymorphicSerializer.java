// Stand-in for the type table of spatialk geojson's GeoJsonPolymorphicSerializer (served, but these members are private
// there), which the merged ReleaseAction reads: the GeoJSON type names and the classes that hold them.
package org.maplibre.nativeffi.internal.serialization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.maplibre.spatialk.geojson.Feature;
import org.maplibre.spatialk.geojson.FeatureCollection;
import org.maplibre.spatialk.geojson.GeometryCollection;
import org.maplibre.spatialk.geojson.LineString;
import org.maplibre.spatialk.geojson.MultiLineString;
import org.maplibre.spatialk.geojson.MultiPoint;
import org.maplibre.spatialk.geojson.MultiPolygon;
import org.maplibre.spatialk.geojson.Point;
import org.maplibre.spatialk.geojson.Polygon;

public final class GeoJsonPolymorphicSerializer {
    public static final Lazy<Map<String, Class<?>>> allSerializers$delegate = LazyKt.lazy(() -> {
        Map<String, Class<?>> all = new LinkedHashMap<>();
        all.put("Point", Point.class);
        all.put("MultiPoint", MultiPoint.class);
        all.put("LineString", LineString.class);
        all.put("MultiLineString", MultiLineString.class);
        all.put("Polygon", Polygon.class);
        all.put("MultiPolygon", MultiPolygon.class);
        all.put("GeometryCollection", GeometryCollection.class);
        all.put("Feature", Feature.class);
        all.put("FeatureCollection", FeatureCollection.class);
        return all;
    });

    /** The type names this serializer takes. */
    public final Set<String> allowedTypes;

    public GeoJsonPolymorphicSerializer(Set<String> allowedTypes) {
        this.allowedTypes = allowedTypes;
    }
}

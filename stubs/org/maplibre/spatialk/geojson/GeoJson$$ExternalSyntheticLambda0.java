// Stand-in for maplibre-native-ffi's default leak line writer, which the project calls under this synthetic name (see
// org/maplibre/nativeffi/Maplibre.kt): writes a line to standard error.
package org.maplibre.spatialk.geojson;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GeoJson$$ExternalSyntheticLambda0 implements Function1<Object, Unit> {
    public final int classId;

    public GeoJson$$ExternalSyntheticLambda0(int classId) {
        this.classId = classId;
    }

    @Override
    public Unit invoke(Object line) {
        System.err.println(line);
        return Unit.INSTANCE;
    }
}

// Stand-in for maplibre-native-ffi's callback state (see org/maplibre/nativeffi/Maplibre.kt): the app's callback that the
// engine reaches through a token, registered in STATES while it is live.
package org.maplibre.nativeffi.internal.callback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HttpHeaderTransformState {
    public static final Map<Long, HttpHeaderTransformState> STATES = new ConcurrentHashMap<>();

    public final long token;
    public final NativeCallback transform;

    public HttpHeaderTransformState(long token, NativeCallback transform) {
        this.token = token;
        this.transform = transform;
        STATES.put(token, this);
    }
}

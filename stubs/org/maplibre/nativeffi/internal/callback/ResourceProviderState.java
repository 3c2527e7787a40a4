// Stand-in for maplibre-native-ffi's callback state (see org/maplibre/nativeffi/Maplibre.kt): the app's callback that the
// engine reaches through a token, registered in STATES while it is live.
package org.maplibre.nativeffi.internal.callback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ResourceProviderState {
    public static final Map<Long, ResourceProviderState> STATES = new ConcurrentHashMap<>();

    public final long token;
    public final NativeCallback provider;

    public ResourceProviderState(long token, NativeCallback provider) {
        this.token = token;
        this.provider = provider;
        STATES.put(token, this);
    }
}

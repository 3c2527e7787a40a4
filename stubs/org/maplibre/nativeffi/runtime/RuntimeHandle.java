// Stand-in for maplibre-native-ffi's runtime handle (see org/maplibre/nativeffi/Maplibre.kt): a live native runtime,
// whose core tracks its liveness and its child handles.
package org.maplibre.nativeffi.runtime;

import retrofit2.Retrofit;

public final class RuntimeHandle implements AutoCloseable {
    public final long id;
    public final Retrofit core;

    public RuntimeHandle(long id) {
        this.id = id;
        this.core = new Retrofit("RuntimeHandle", id);
    }

    /** The native runtime handle; throws InvalidStateException once closed. */
    public long requireLiveHandle() {
        core.requireLive();
        return id;
    }

    @Override
    public void close() {
        core.markClosed();
    }
}

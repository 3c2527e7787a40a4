// Stand-in for maplibre-native-ffi's child retention (see org/maplibre/nativeffi/Maplibre.kt): a child handle's hold on
// its parent, released once.
package org.maplibre.nativeffi.internal.lifecycle;

import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Retrofit;

public final class HandleStateCore$ChildRetention implements AutoCloseable {
    private final Retrofit parent;
    private final String child;
    private final AtomicBoolean released = new AtomicBoolean();

    public HandleStateCore$ChildRetention(Retrofit parent, String child) {
        this.parent = parent;
        this.child = child;
    }

    @Override
    public void close() {
        if (released.compareAndSet(false, true)) {
            parent.releaseChild(child);
        }
    }
}

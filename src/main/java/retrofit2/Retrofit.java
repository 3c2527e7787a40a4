package retrofit2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.connection.RealConnectionPool;

import org.maplibre.nativeffi.error.InvalidStateException;

/**
 * The project's merged class under this name; here the state core of a native map handle: its liveness and the names
 * of the child handles that hold it.
 */
public final class Retrofit {
    public final String name;
    public final long id;
    /** Names of the live child handles; replaced as a whole, never changed in place. */
    public final AtomicReference<List<String>> callAdapterFactories = new AtomicReference<>(Collections.emptyList());
    private final AtomicBoolean closed = new AtomicBoolean();
    /** The handle's leak report. */
    public final RealConnectionPool baseUrl;

    public Retrofit(String name, long id) {
        this.name = name;
        this.id = id;
        this.baseUrl = new RealConnectionPool(name, id);
    }

    /** Closes the handle once: runs [release] (which frees the native side; its status is checked), then [afterRelease]. */
    public void closeOnce(Function0<?> release, Function0<?> afterRelease) {
        if (!closed.compareAndSet(false, true)) {
            return;
        }
        baseUrl.closed.set(1);
        Object status = release.invoke();
        if (status instanceof Integer) {
            okio.Options.check((Integer) status);
        }
        afterRelease.invoke();
    }

    public void requireLive() {
        if (closed.get()) {
            throw new InvalidStateException(-2, -2, name + " is closed");
        }
    }

    public void markClosed() {
        closed.set(true);
        baseUrl.closed.set(1);
    }

    /** Drops one entry of the child. */
    public void releaseChild(String child) {
        while (true) {
            List<String> current = callAdapterFactories.get();
            List<String> updated = new ArrayList<>(current);
            if (!updated.remove(child) || callAdapterFactories.compareAndSet(current, updated)) {
                return;
            }
        }
    }
}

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
 * The project's merged class under this name: the state core of a native map handle (its liveness and the names
 * of the child handles that hold it), or a holder of the six values a node or presenter of the graph is built from.
 */
public final class Retrofit {
    public final String name;
    public final long id;
    /**
     * Six slots, each holding what the class's current use keeps there: for a handle's core, callAdapterFactories holds
     * the names of the live child handles (an AtomicReference of a list, replaced as a whole) and baseUrl the handle's
     * leak report (a RealConnectionPool); for a graph holder, the six values a node or presenter is built from.
     */
    public Object serviceMethodCache;
    public Object callFactory;
    public Object baseUrl;
    public Object converterFactories;
    public Object callAdapterFactories;
    public Object callbackExecutor;
    private final AtomicBoolean closed = new AtomicBoolean();

    /** An empty holder, its slots filled by its user (a call stream's frames, scope, subscribers and shared flow). */
    public Retrofit() {
        this.name = null;
        this.id = 0;
    }

    public Retrofit(String name, long id) {
        this.name = name;
        this.id = id;
        this.callAdapterFactories = new AtomicReference<List<String>>(Collections.emptyList());
        this.baseUrl = new RealConnectionPool(name, id);
    }

    public Retrofit(Object serviceMethodCache, Object callFactory, Object baseUrl, Object converterFactories,
            Object callAdapterFactories, Object callbackExecutor) {
        this.name = null;
        this.id = 0;
        this.serviceMethodCache = serviceMethodCache;
        this.callFactory = callFactory;
        this.baseUrl = baseUrl;
        this.converterFactories = converterFactories;
        this.callAdapterFactories = callAdapterFactories;
        this.callbackExecutor = callbackExecutor;
    }

    /** Closes the handle once: runs [release] (which frees the native side; its status is checked), then [afterRelease]. */
    public void closeOnce(Function0<?> release, Function0<?> afterRelease) {
        if (!closed.compareAndSet(false, true)) {
            return;
        }
        ((RealConnectionPool) baseUrl).closed.set(1);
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
        ((RealConnectionPool) baseUrl).closed.set(1);
    }

    /** Drops one entry of the child. */
    public void releaseChild(String child) {
        while (true) {
            @SuppressWarnings("unchecked")
            AtomicReference<List<String>> names = (AtomicReference<List<String>>) callAdapterFactories;
            List<String> current = names.get();
            List<String> updated = new ArrayList<>(current);
            if (!updated.remove(child) || names.compareAndSet(current, updated)) {
                return;
            }
        }
    }
}

// Stand-in for maplibre-native-ffi's offline operation handle state (see org/maplibre/nativeffi/Maplibre.kt).
package org.maplibre.nativeffi.runtime;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function0;

import org.maplibre.nativeffi.error.InvalidStateException;

public final class OfflineOperationHandleCore {
    public final RuntimeHandle runtime;
    public final long id;
    public final int kind;
    public final int resultKind;
    public final Function0 releaseRuntimeRetention;
    /** 0 live, 1 consumed. */
    public final AtomicInteger closed = new AtomicInteger();
    public final OfflineOperationLeakReport leakReport;

    public OfflineOperationHandleCore(RuntimeHandle runtime, long id, int kind, int resultKind, Function0 releaseRuntimeRetention) {
        this.runtime = runtime;
        this.id = id;
        this.kind = kind;
        this.resultKind = resultKind;
        this.releaseRuntimeRetention = releaseRuntimeRetention;
        this.leakReport = new OfflineOperationLeakReport(id, kind, resultKind);
    }

    /** The native operation id, while the handle is live and used with its own runtime. */
    public long requireLive(RuntimeHandle runtime) {
        if (closed.get() != 0) {
            throw new InvalidStateException(-2, -2, "OfflineOperationHandle is closed");
        }
        if (runtime != this.runtime) {
            throw new InvalidStateException(-2, -2, "OfflineOperationHandle belongs to another runtime");
        }
        return id;
    }
}

// Stand-in for maplibre-native-ffi's leak reporting (see org/maplibre/nativeffi/Maplibre.kt): actions run when a handle
// is collected, to report it if it was never closed.
package org.maplibre.nativeffi.internal.lifecycle;

import java.lang.ref.Cleaner;

import okhttp3.internal.connection.RealConnectionPool;

public final class HandleLeakCleaner {
    public static final Cleaner leakReportActions = Cleaner.create();

    /** Reports the owner's handle if the owner is collected before the handle is closed. */
    public static void register(Object owner, RealConnectionPool leakReport) {
        leakReportActions.register(owner, leakReport);
    }
}

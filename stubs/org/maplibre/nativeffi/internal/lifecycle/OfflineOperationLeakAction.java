// Stand-in for maplibre-native-ffi's leak report action of an offline operation (see org/maplibre/nativeffi/Maplibre.kt;
// the project called it under the name androidx.lifecycle.LiveData$1, which the lifecycle library holds).
package org.maplibre.nativeffi.internal.lifecycle;

import org.maplibre.nativeffi.runtime.OfflineOperationLeakReport;

public final class OfflineOperationLeakAction implements Runnable {
    private final OfflineOperationLeakReport report;

    public OfflineOperationLeakAction(OfflineOperationLeakReport report) {
        this.report = report;
    }

    /** Reports the operation if its handle was collected without being closed. */
    @Override
    public void run() {
        if (report.closed.get() == 0) {
            report.writeLine.invoke("OfflineOperationHandle leaked without close(): id=" + report.id
                    + ", kind=" + report.kind + ", resultKind=" + report.resultKind);
        }
    }
}

/*
 * Shares one native network monitor among any number of holders. Under the lock, the first acquire
 * starts a session with a fresh token, publishes the status and starts the Android monitor, whose
 * updates carry that token. Every acquire increments the count and returns a handle that passes
 * its own flag to release.
 */
package org.maplibre.compose.resource

import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref.BooleanRef
import org.maplibre.nativeffi.Maplibre

internal object MapConnectivity {

    // Reference-counted: the native network monitor runs while at least one holder has acquired it.
    private val monitor = RefCountedNetworkStatusMonitor(MapConnectivityMonitor2(0, Maplibre))

    internal fun acquireMonitor(): AutoCloseable = monitor.lock.withLock {
        if (monitor.refCount == 0) {
            val token = Any()
            val session = MonitorSession(token)
            monitor.session = session
            try {
                monitor.publishStatus()
                session.closeable = AndroidNetworkMonitor { status -> monitor.onNetworkStatus(token, status) }
            } catch (throwable: Throwable) {
                monitor.session = null
                monitor.publishStatus()
                throw throwable
            }
        }
        monitor.refCount++
        val released = BooleanRef()
        AutoCloseable { monitor.release(released) }
    }
}

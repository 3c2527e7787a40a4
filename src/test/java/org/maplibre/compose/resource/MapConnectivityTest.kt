/*
 * Tests that MapConnectivity counts its holders. Any number of acquired monitors share one
 * registered network callback, the callback pushes the network status into the native engine, and
 * the callback is unregistered once the last holder closes. After that the engine status is reset
 * to 1, which the file's own comment calls online.
 */
package org.maplibre.compose.resource

import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.compose.mlnffi.AndroidContextProvider
import org.maplibre.nativeffi.internal.javacpp.MaplibreNativeC
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapConnectivityTest {
    @Test
    fun holdersShareOneWatchOfTheNetworkThatFeedsTheEngine() {
        // Must be set before acquiring, since the monitor looks up ConnectivityManager through
        // this context.
        AndroidContextProvider.applicationContext = ApplicationProvider.getApplicationContext()
        val manager = AndroidContextProvider.applicationContext.getSystemService(ConnectivityManager::class.java)!!
        val connectivity = shadowOf(manager)

        val first = MapConnectivity.acquireMonitor()
        val second = MapConnectivity.acquireMonitor()
        // Two holders, one callback.
        assertEquals(1, connectivity.networkCallbacks.size)
        // While a network is available the engine status is 1.
        assertEquals(1, MaplibreNativeC.mln_network_status_get())

        // Losing the network changes the status from 1 to 2.
        connectivity.networkCallbacks.single().onLost(manager.activeNetwork!!)
        assertEquals(2, MaplibreNativeC.mln_network_status_get())

        first.close()
        first.close() // a second close of the same hold changes nothing
        // The other holder still keeps the watch alive.
        assertEquals(1, connectivity.networkCallbacks.size)
        second.close()
        // The last close unregisters the callback.
        assertEquals(0, connectivity.networkCallbacks.size)
        assertEquals(1, MaplibreNativeC.mln_network_status_get()) // no watch: online
    }
}

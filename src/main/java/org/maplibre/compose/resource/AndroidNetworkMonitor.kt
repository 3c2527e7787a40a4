/*
 * Watches the device's default network on Android and reports its status through the given
 * callback until the returned handle is closed. Each call registers a fresh DefaultNetworkCallback
 * wrapping onStatus. It then seeds that callback with the currently active network and an initial
 * status, so the caller learns the state without waiting for a change event.
 */
package org.maplibre.compose.resource

import android.net.ConnectivityManager
import org.maplibre.compose.mlnffi.AndroidContextProvider
import org.maplibre.compose.mlnffi.DefaultNetworkCallback
import org.maplibre.nativeffi.runtime.NetworkStatus

internal object AndroidNetworkMonitor : ((NetworkStatus) -> Unit) -> AutoCloseable {

    override fun invoke(onStatus: (NetworkStatus) -> Unit): AutoCloseable {
        val applicationContext = AndroidContextProvider.applicationContext

        val connectivity = applicationContext.getSystemService(ConnectivityManager::class.java)!!

        val callback = DefaultNetworkCallback(onStatus)
        synchronized(callback) {
            connectivity.registerDefaultNetworkCallback(callback)

            val activeNetwork = connectivity.activeNetwork

            synchronized(callback) {
                callback.currentNetwork = activeNetwork
                // 1: online, 2: no active network
                callback.onStatus(NetworkStatus(if (activeNetwork != null) 1 else 2))
            }
        }

        // Closing unregisters exactly the callback registered by this call, so every handle
        // returned must be closed on its own.
        return AutoCloseable { connectivity.unregisterNetworkCallback(callback) }
    }
}

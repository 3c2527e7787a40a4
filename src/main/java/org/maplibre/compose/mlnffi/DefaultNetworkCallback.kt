package org.maplibre.compose.mlnffi

import android.net.ConnectivityManager
import android.net.Network
import org.maplibre.nativeffi.runtime.NetworkStatus

/** Follows the default network: online (1) while one is available, offline (2) once the current one is lost. */
public class DefaultNetworkCallback(public val onStatus: (NetworkStatus) -> Unit) : ConnectivityManager.NetworkCallback() {
    public var currentNetwork: Network? = null

    override fun onAvailable(network: Network) {
        synchronized(this) {
            currentNetwork = network
            onStatus(NetworkStatus(1))
        }
    }

    override fun onLost(network: Network) {
        synchronized(this) {
            if (network == currentNetwork) {
                currentNetwork = null
                onStatus(NetworkStatus(2))
            }
        }
    }
}

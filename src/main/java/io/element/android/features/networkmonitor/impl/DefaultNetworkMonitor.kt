package io.element.android.features.networkmonitor.impl

import android.content.Context
import io.element.android.features.networkmonitor.api.NetworkMonitor
import kotlinx.coroutines.CoroutineScope

/** Watches the device's network through the system's connectivity service. */
class DefaultNetworkMonitor(
    private val context: Context,
    private val appCoroutineScope: CoroutineScope,
) : NetworkMonitor

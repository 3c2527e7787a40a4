package io.element.android.features.networkmonitor.api

/** Watches whether the device is online. */
interface NetworkMonitor

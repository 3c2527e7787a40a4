package org.maplibre.compose.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** The request for the location permission: [closed] once the permission is granted, as [refresh] reads it. */
class AndroidLocationPermissionRequester(private val context: Context) {
    var closed: Boolean = false
        private set

    fun refresh() {
        closed = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }
}

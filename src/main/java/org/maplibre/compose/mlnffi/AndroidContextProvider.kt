package org.maplibre.compose.mlnffi

import android.content.Context

/** The application context the map library works with; the app sets it at start. */
public object AndroidContextProvider {
    public lateinit var applicationContext: Context
}

package io.element.android.features.location.impl.live.service

import android.content.Context

/** Coordinates live location sharing across sessions, from the app context and the system clock. */
class LiveLocationSharingCoordinator(
    val context: Context,
    val clock: Any?,
)

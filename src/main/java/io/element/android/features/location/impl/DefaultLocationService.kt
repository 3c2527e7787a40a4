package io.element.android.features.location.impl

import kotlinx.coroutines.CoroutineScope

/** The device location service of a session; [companion] is the merged holder the graph hands in first. */
class DefaultLocationService(
    val companion: Any,
    val coroutineScope: CoroutineScope,
)

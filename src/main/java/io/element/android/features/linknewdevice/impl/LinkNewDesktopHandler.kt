package io.element.android.features.linknewdevice.impl

import io.element.android.libraries.matrix.impl.RustMatrixClient
import kotlinx.coroutines.CoroutineScope

/** Links a new desktop device to the session, by the QR code it shows. */
class LinkNewDesktopHandler(
    private val matrixClient: RustMatrixClient,
    private val sessionCoroutineScope: CoroutineScope,
) {
    /** Drops the link in progress when the flow is left; this slice starts none, so there is nothing to drop yet. */
    fun reset() = Unit
}

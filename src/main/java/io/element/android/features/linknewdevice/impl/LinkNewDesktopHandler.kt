package io.element.android.features.linknewdevice.impl

import io.element.android.libraries.matrix.impl.RustMatrixClient
import kotlinx.coroutines.CoroutineScope

/** Links a new desktop device to the session, by the QR code it shows. */
class LinkNewDesktopHandler(
    private val matrixClient: RustMatrixClient,
    private val sessionCoroutineScope: CoroutineScope,
)

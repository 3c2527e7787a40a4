package io.element.android.features.linknewdevice.impl.screens.root

import io.element.android.features.linknewdevice.impl.LinkNewMobileHandler
import io.element.android.libraries.matrix.impl.RustMatrixClient

/** Presents the choice of the device to link, for the session of [matrixClient]. */
class LinkNewDeviceRootPresenter(
    private val matrixClient: RustMatrixClient,
    private val linkNewMobileHandler: LinkNewMobileHandler,
)

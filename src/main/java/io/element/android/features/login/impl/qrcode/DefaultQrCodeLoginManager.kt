package io.element.android.features.login.impl.qrcode

import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService

/** Signs in with the QR code shown by another device. */
class DefaultQrCodeLoginManager(private val authenticationService: RustMatrixAuthenticationService)

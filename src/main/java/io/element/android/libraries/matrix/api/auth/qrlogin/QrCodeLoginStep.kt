package io.element.android.libraries.matrix.api.auth.qrlogin

/** Where a sign-in with a QR code is at. */
sealed interface QrCodeLoginStep {
    /** No code scanned yet. */
    data object Uninitialized : QrCodeLoginStep

    /** The sign-in with the scanned code failed with [error]. */
    data class Failed(val error: Throwable) : QrCodeLoginStep
}

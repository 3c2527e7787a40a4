package io.element.android.features.login.impl.screens.qrcode.scan

/** Scanning the QR code that the other device shows to sign in; the scanner sends [QrCodeScanEvent]s to [eventSink]. */
data class QrCodeScanState(val eventSink: (QrCodeScanEvent) -> Unit)

sealed interface QrCodeScanEvent {
    /** The raw bytes of a scanned code. */
    class QrCodeScanned(val code: ByteArray) : QrCodeScanEvent
}

package io.element.android.features.linknewdevice.impl.screens.scan

/** Scanning the desktop device's QR code; the scanner sends [ScanQrCodeEvent]s to [eventSink]. */
data class ScanQrCodeState(val eventSink: (ScanQrCodeEvent) -> Unit)

sealed interface ScanQrCodeEvent {
    /** The raw bytes of a scanned code. */
    class QrCodeScanned(val code: ByteArray) : ScanQrCodeEvent
}

package io.element.android.features.linknewdevice.impl.screens.qrcode

import io.element.android.features.startchat.impl.StartChatFlowNode

/** Presents the QR code; its factory holds the provider of the mobile link handler. */
class ShowQrCodePresenter {
    interface Factory {
        class Impl(private val delegateFactory: StartChatFlowNode.MetroFactory) : Factory
    }
}

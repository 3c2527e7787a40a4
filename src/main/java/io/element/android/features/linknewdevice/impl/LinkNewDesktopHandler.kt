package io.element.android.features.linknewdevice.impl

/** Links a new desktop device to the session, by the QR code it shows. */
class LinkNewDesktopHandler

package io.element.android.features.linknewdevice.impl

import dev.zacsweers.metro.internal.Factory

/** Entry point of the "link a new device" feature, handed to the logged-in flow. */
class DefaultLinkNewDeviceEntryPoint {
    class MetroFactory : Factory<Any> {
        override fun invoke(): Any = DefaultLinkNewDeviceEntryPoint()
    }
}

package io.element.android.features.home.impl

import dev.zacsweers.metro.internal.Factory

/** Entry point of the home screen. */
class DefaultHomeEntryPoint {
    /** Builds a new [DefaultHomeEntryPoint] on each call. */
    class MetroFactory : Factory<Any> {
        override fun invoke(): Any = DefaultHomeEntryPoint()
    }
}

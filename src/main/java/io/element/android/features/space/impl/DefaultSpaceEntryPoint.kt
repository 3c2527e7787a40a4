package io.element.android.features.space.impl

import dev.zacsweers.metro.internal.Factory

/** Entry point of the space flow. */
class DefaultSpaceEntryPoint {
    /** Builds a new [DefaultSpaceEntryPoint] on each call. */
    class MetroFactory : Factory<Any> {
        override fun invoke(): Any = DefaultSpaceEntryPoint()
    }
}

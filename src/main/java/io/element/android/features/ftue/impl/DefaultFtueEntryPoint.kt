package io.element.android.features.ftue.impl

import dev.zacsweers.metro.internal.Factory

/** Entry point of the first-use flow shown after signing in. */
class DefaultFtueEntryPoint {
    /** Builds the entry point (classIds 0 and 1). */
    class MetroFactory(@JvmField val classId: Int) : Factory<Any> {
        override fun invoke(): Any = DefaultFtueEntryPoint()
    }
}

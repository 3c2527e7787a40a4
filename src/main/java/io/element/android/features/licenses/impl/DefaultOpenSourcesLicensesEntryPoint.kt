package io.element.android.features.licenses.impl

import dev.zacsweers.metro.internal.Factory

/** Entry point of the open source licenses screens. */
class DefaultOpenSourcesLicensesEntryPoint {
    /** Builds the entry point. */
    class MetroFactory : Factory<Any> {
        override fun invoke(): Any = DefaultOpenSourcesLicensesEntryPoint()
    }
}

package io.element.android.features.rageshake.impl.bugreport

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

/**
 * Entry point of the bug report flow. The graph also uses this class as the one-provider holder
 * that [BugReportFlowNodeAssistedFactory.Impl] reads as [delegate].
 */
class DefaultBugReportEntryPoint(@JvmField val delegate: Provider<*>? = null) {
    /** Builds the entry point. */
    class MetroFactory : Factory<Any> {
        override fun invoke(): Any = DefaultBugReportEntryPoint()
    }
}

package io.element.android.features.rageshake.impl

import io.element.android.features.rageshake.impl.reporter.DefaultBugReporterUrlProvider

/** Bug reporting is available when there is a URL to send reports to. */
class DefaultRageshakeFeatureAvailability(private val bugReporterUrlProvider: DefaultBugReporterUrlProvider) {
    fun isAvailable(): Boolean = bugReporterUrlProvider.provide().isNotEmpty()
}

package io.element.android.features.rageshake.impl

import io.element.android.features.enterprise.api.`BugReportUrl$Custom`
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporterUrlProvider

/** Bug reporting is available when reports have an endpoint to go to. */
class DefaultRageshakeFeatureAvailability(private val bugReporterUrlProvider: DefaultBugReporterUrlProvider) {
    fun isAvailable(): Boolean = bugReporterUrlProvider.provide() is `BugReportUrl$Custom`
}

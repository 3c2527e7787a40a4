/*
 * Decides where bug reports are sent. Feature availability depends on this being the custom kind.
 */
package io.element.android.features.rageshake.impl.reporter

import io.element.android.features.enterprise.api.BugReportUrl
import io.element.android.features.enterprise.api.`BugReportUrl$Custom`
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore

/** Where bug reports go: the app's own report endpoint. */
class DefaultBugReporterUrlProvider(
    private val appNameProvider: Any?,
    private val enterpriseService: DefaultEnterpriseService,
    private val sessionStore: DatabaseSessionStore,
) {
    /**
     * The result does not depend on any injected service, so
     * DefaultRageshakeFeatureAvailability.isAvailable returns true on every call.
     */
    fun provide(): BugReportUrl = `BugReportUrl$Custom`()
}

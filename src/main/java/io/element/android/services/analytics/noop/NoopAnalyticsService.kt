package io.element.android.services.analytics.noop

import io.element.android.services.analytics.api.AnalyticsService

/** Analytics that sends nothing. */
class NoopAnalyticsService : AnalyticsService

/** Watches the app's cold start for analytics; reports nothing. */
class NoopAnalyticsColdStartWatcher

/** The device's Android API level. */
class DefaultBuildVersionSdkInt {
    fun get(): Int = android.os.Build.VERSION.SDK_INT
}

/** The wall clock. */
class DefaultSystemClock {
    fun epochMillis(): Long = System.currentTimeMillis()
}

package io.element.android.services.analytics.compose

import androidx.compose.runtime.staticCompositionLocalOf
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.analytics.noop.NoopAnalyticsService

/** The analytics service that the screens report to; the no-op one unless the app provides another. */
@JvmField
val LocalAnalyticsService = staticCompositionLocalOf<AnalyticsService> { NoopAnalyticsService() }

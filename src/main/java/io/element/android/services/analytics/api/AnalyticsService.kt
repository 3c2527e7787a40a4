package io.element.android.services.analytics.api

/** Receives the app's analytics; the build ships the no-op service. */
interface AnalyticsService

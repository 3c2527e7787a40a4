package io.element.android.features.analytics.impl

import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.services.analytics.api.AnalyticsService

/** Presenter of the analytics opt-in; without an analytics service it only knows the build. */
class AnalyticsOptInPresenter(
    private val buildMeta: BuildMeta,
    private val analyticsService: AnalyticsService?,
) {
    constructor(buildMeta: BuildMeta) : this(buildMeta, null)
}

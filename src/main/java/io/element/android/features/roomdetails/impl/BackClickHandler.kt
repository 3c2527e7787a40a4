package io.element.android.features.roomdetails.impl

import io.element.android.services.analytics.api.AnalyticsService

/**
 * Handlers that capture the analytics service and a function, merged into one class: id picks the body. 2: back
 * from a screen, which calls the captured [function] (the analytics service records no screen events).
 */
class BackClickHandler(
    private val analyticsService: AnalyticsService,
    private val function: () -> Unit,
    private val id: Int,
) : () -> Unit {
    override fun invoke() {
        when (id) {
            2 -> function()
            else -> throw IllegalArgumentException("Unknown lambda $id")
        }
    }
}

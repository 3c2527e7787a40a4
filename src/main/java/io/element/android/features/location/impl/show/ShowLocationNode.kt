/*
 * A navigation node for showing a location that keeps the presenter factory and analytics service
 * it is constructed with.
 */
package io.element.android.features.location.impl.show

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.services.analytics.api.AnalyticsService

/**
 * Only buildContext and plugins go on to Node.
 */
class ShowLocationNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenterFactory: ShowLocationPresenter.Factory,
    val analyticsService: AnalyticsService,
) : Node(buildContext, plugins = plugins)

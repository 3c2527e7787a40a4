/*
 * Declares the create-poll Appyx node, built with a context and plugins, exposing the presenter
 * factory and analytics service it receives.
 */
package io.element.android.features.poll.impl.create

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.services.analytics.api.AnalyticsService

class CreatePollNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val presenterFactory: CreatePollPresenter.Factory,
    val analyticsService: AnalyticsService,
) : Node(buildContext, plugins = plugins)

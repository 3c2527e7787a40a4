package io.element.android.features.userprofile.impl.root

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder
import io.element.android.services.analytics.api.AnalyticsService

class UserProfileNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val analyticsService: AnalyticsService,
    val permalinkBuilder: DefaultPermalinkBuilder,
    val presenterFactory: UserProfilePresenter.Factory,
) : Node(buildContext, plugins = plugins) {
    /** The node's factory class, under the name the graph calls it by. */
    class MetroFactory(
        analyticsService: Provider<*>,
        permalinkBuilder: Provider<*>,
        presenterFactory: Provider<*>,
    ) : `UserProfileNode$MetroFactory`(analyticsService, permalinkBuilder, presenterFactory)
}

package io.element.android.features.userprofile.impl.root;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import dev.zacsweers.metro.Provider;

import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder;
import io.element.android.services.analytics.api.AnalyticsService;

import java.util.List;

/** The user profile screen's node, built from the analytics service, the permalink builder and the presenter factory. */
public class UserProfileNode extends Node {
    public final AnalyticsService analyticsService;
    public final DefaultPermalinkBuilder permalinkBuilder;
    public final UserProfilePresenter.Factory presenterFactory;

    public UserProfileNode(BuildContext buildContext, List<Plugin> plugins, AnalyticsService analyticsService,
            DefaultPermalinkBuilder permalinkBuilder, UserProfilePresenter.Factory presenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.analyticsService = analyticsService;
        this.permalinkBuilder = permalinkBuilder;
        this.presenterFactory = presenterFactory;
    }


/**
 * Factory class merged with others: it holds three providers, and each user reads them under
 * these field names (the pattern set-up factory: pin code manager, duress store, duress executor).
 */
public static final class MetroFactory {
    public final Provider analyticsService;
    public final Provider permalinkBuilder;
    public final Provider presenterFactory;

    public MetroFactory(Provider analyticsService, Provider permalinkBuilder, Provider presenterFactory) {
        this.analyticsService = analyticsService;
        this.permalinkBuilder = permalinkBuilder;
        this.presenterFactory = presenterFactory;
    }
}
}

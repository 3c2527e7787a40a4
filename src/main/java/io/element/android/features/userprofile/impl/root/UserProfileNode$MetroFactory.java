package io.element.android.features.userprofile.impl.root;

import dev.zacsweers.metro.Provider;

/**
 * Factory class merged with others: it holds three providers, and each user reads them under
 * these field names (the pattern set-up factory: pin code manager, duress store, duress executor).
 */
public class UserProfileNode$MetroFactory {
    public final Provider analyticsService;
    public final Provider permalinkBuilder;
    public final Provider presenterFactory;

    public UserProfileNode$MetroFactory(Provider analyticsService, Provider permalinkBuilder, Provider presenterFactory) {
        this.analyticsService = analyticsService;
        this.permalinkBuilder = permalinkBuilder;
        this.presenterFactory = presenterFactory;
    }
}

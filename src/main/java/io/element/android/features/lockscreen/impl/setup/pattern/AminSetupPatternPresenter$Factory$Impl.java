/*
 * Builds pattern setup presenters for a given mode. Each create call invokes the three providers
 * on the delegate factory afresh, so every presenter gets whatever instances those providers
 * return at that moment.
 */
package io.element.android.features.lockscreen.impl.setup.pattern;

import io.element.android.features.lockscreen.impl.duress.AminDuressExecutor;
import io.element.android.features.lockscreen.impl.duress.AminDuressStore;
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager;
import io.element.android.features.login.impl.login.LoginModePresenter;
import io.element.android.features.userprofile.impl.root.UserProfileNode;

public final class AminSetupPatternPresenter$Factory$Impl {
    public final UserProfileNode.MetroFactory delegateFactory;

    public AminSetupPatternPresenter$Factory$Impl(UserProfileNode.MetroFactory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    public final LoginModePresenter create(AminPatternMode aminPatternMode) {
        // The provider results are cast to the pin manager, duress store and duress executor, so a
        // provider of another type fails here with ClassCastException.
        DefaultPinCodeManager defaultPinCodeManager = (DefaultPinCodeManager)this.delegateFactory.analyticsService.invoke();
        AminDuressStore aminDuressStore = (AminDuressStore)this.delegateFactory.permalinkBuilder.invoke();
        AminDuressExecutor aminDuressExecutor = (AminDuressExecutor)this.delegateFactory.presenterFactory.invoke();
        return new LoginModePresenter(aminPatternMode, defaultPinCodeManager, aminDuressStore, aminDuressExecutor, 4);
    }
}

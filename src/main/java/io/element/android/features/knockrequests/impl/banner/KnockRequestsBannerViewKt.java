package io.element.android.features.knockrequests.impl.banner;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** The banner's composables in the compiled shape that the merged call-screen lambdas call them in. */
public final class KnockRequestsBannerViewKt {
    private KnockRequestsBannerViewKt() {
    }

    public static void KnockRequestsAcceptErrorView(boolean visible, Modifier modifier, Composer composer, int changed) {
        KnockRequestsAcceptErrorViewKt.KnockRequestsAcceptErrorView(visible, modifier, composer, changed);
    }
}

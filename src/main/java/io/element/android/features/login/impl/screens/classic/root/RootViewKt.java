package io.element.android.features.login.impl.screens.classic.root;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** The classic flow's root view in the compiled shape the call screen's merged lambda calls it in (changed, defaults, composer, modifier). */
public final class RootViewKt {
    private RootViewKt() {
    }

    public static void RootView(int changed, int defaults, Composer composer, Modifier modifier) {
        ClassicRootViewKt.RootView(modifier, composer, changed, defaults);
    }
}

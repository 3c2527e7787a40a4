package io.element.android.features.messages.impl.timeline.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** The selection indicator in the compiled shape that the merged call-screen lambdas call it in. */
public final class CallMenuItemKt {
    private CallMenuItemKt() {
    }

    public static void SelectionIndicator(boolean selected, Modifier modifier, Composer composer, int changed) {
        SelectionIndicatorKt.SelectionIndicator(selected, modifier, composer, changed);
    }
}

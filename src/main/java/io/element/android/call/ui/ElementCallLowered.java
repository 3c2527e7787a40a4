/*
 * Gives restart lambdas static entry points for the call window, call screen and controls bar,
 * with the composer and changed flags as the last two arguments. Each forwards its arguments
 * unchanged and in the same order. updateChangedFlags forwards to the Compose runtime, and
 * CallUiLowered reuses it.
 */
package io.element.android.call.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import io.element.android.call.impl.DefaultElementCallController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The call screen's composables in their compiled shape (composer and changed flags last), for the
 * restart lambdas that call them so; each hands on to the composable.
 */
public final class ElementCallLowered {
    private ElementCallLowered() {
    }

    /**
     * A restart lambda passes its recorded flags through this before calling the composable again.
     */
    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    public static void ElementCallWindow(DefaultElementCallController controller, boolean minimized, Function0<Unit> onMinimize,
            Function0<Unit> onRestore, boolean pictureInPicture, Function0<Unit> onClose, Composer composer, int changed) {
        // Every argument, including the changed flags, is passed on exactly as received.
        ElementCallWindowKt.ElementCallWindow(controller, minimized, onMinimize, onRestore, pictureInPicture, onClose, composer, changed);
    }

    public static void ElementCallScreen(ElementCallScreenState state, Modifier modifier, Composer composer, int changed) {
        ElementCallScreenKt.ElementCallScreen(state, modifier, composer, changed);
    }

    public static void CallControlsBar(ElementCallScreenState state, Modifier modifier, Composer composer, int changed) {
        ElementCallScreenKt.CallControlsBar(state, modifier, composer, changed);
    }
}

package io.element.android.call.ui;

import androidx.compose.animation.core.AnimateAsStateKt;
import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

/** animateFloatAsState in the compiled shape the spotlight's page calls it in (value, spec, label, composer, changed, defaults). */
public final class AnimateAsStateBridge {
    private AnimateAsStateBridge() {
    }

    public static State<Float> animateFloatAsState(float targetValue, AnimationSpec<Float> spec, String label, Composer composer, int changed, int defaults) {
        // [defaults] marks the visibility threshold and the finished listener, which the call leaves out, as defaulted.
        return AnimateAsStateKt.animateFloatAsState(targetValue, spec, 0f, label, null, composer, changed, defaults);
    }
}

package io.element.android.features.space.impl.root;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The space screen's top bar of the manage mode in the compiled shape a merged lambda calls it in. */
public final class SpaceViewKt {
    private SpaceViewKt() {
    }

    public static void ManageModeTopBar(int selectedCount, boolean canRemove, Function0<Unit> onBack, Function0<Unit> onRemove, Modifier modifier,
            Composer composer, int changed) {
        ManageModeTopBarKt.ManageModeTopBar(selectedCount, canRemove, onBack, onRemove, modifier, composer, changed);
    }
}

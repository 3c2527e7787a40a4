package coil3.decode;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The project's merged class under this name (coil is not on the class path): here the creator's role row, in the compiled shape a merged lambda calls it in. */
public final class CreatorViewBridge {
    private CreatorViewBridge() {
    }

    public static void CreatorView(boolean isSelected, boolean enabled, Function0<Unit> onClick, Function0<Unit> onInfoClick, Modifier modifier,
            Composer composer, int changed) {
        CreatorViewKt.CreatorView(isSelected, enabled, onClick, onInfoClick, modifier, composer, changed);
    }
}

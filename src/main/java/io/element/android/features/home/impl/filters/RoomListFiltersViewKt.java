package io.element.android.features.home.impl.filters;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The room list filters' chip in the compiled shape a merged lambda calls it in. */
public final class RoomListFiltersViewKt {
    private RoomListFiltersViewKt() {
    }

    public static void AminChip(String text, boolean selected, Function0<Unit> onClick, Modifier modifier, Composer composer, int changed, int defaults) {
        AminChipKt.AminChip(text, selected, onClick, modifier, composer, changed, defaults);
    }
}

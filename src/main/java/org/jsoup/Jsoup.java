package org.jsoup;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import io.element.android.libraries.designsystem.components.button.ActionButtonsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The project's merged class under this name; here the text of a native offline operation kind, and the app's prominent button in the compiled shape a merged lambda calls it in. */
public final class Jsoup {
    public static String toString_impl(int nativeValue) {
        return "OfflineOperationKind(nativeValue=" + nativeValue + ")";
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void SuperButton(Function0<Unit> onClick, Modifier modifier, Shape shape, boolean enabled,
            Function2<? super Composer, ? super Integer, ?> content, Composer composer, int changed) {
        ActionButtonsKt.SuperButton(onClick, modifier, shape, enabled, (Function2) content, composer, changed);
    }
}

package io.element.android.features.securityandprivacy.impl.root;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The history visibility item in the compiled shape that the merged call-screen lambdas call it in. */
public final class SecurityAndPrivacyViewKt {
    private SecurityAndPrivacyViewKt() {
    }

    public static void HistoryVisibilityItem(SecurityAndPrivacyHistoryVisibility visibility, boolean selected,
            Function1<? super SecurityAndPrivacyHistoryVisibility, Unit> onSelect, Modifier modifier, boolean enabled, Composer composer, int changed, int defaults) {
        HistoryVisibilityItemKt.HistoryVisibilityItem(visibility, selected, onSelect, modifier, enabled, composer, changed, defaults);
    }
}

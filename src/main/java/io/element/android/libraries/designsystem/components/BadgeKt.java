package io.element.android.libraries.designsystem.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** The design system's announcement in the compiled shape a merged lambda calls it in. */
public final class BadgeKt {
    private BadgeKt() {
    }

    public static void InformativeAnnouncement(String title, String description, boolean isCritical, Modifier modifier, Composer composer, int changed) {
        InformativeAnnouncementKt.InformativeAnnouncement(title, description, isCritical, modifier, composer, changed);
    }
}

package io.element.android.features.messages.impl.attachments.preview;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** The carousel pill in the shape the merged call-screen lambdas call it in (changed flags and composer before the modifier). */
public final class AttachmentMediaInfoKt {
    private AttachmentMediaInfoKt() {
    }

    public static void GalleryCarouselPill(int count, int current, int changed, Composer composer, Modifier modifier) {
        GalleryCarouselPillKt.GalleryCarouselPill(count, current, modifier, composer, changed);
    }
}

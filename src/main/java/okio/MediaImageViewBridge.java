package okio;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.element.android.libraries.mediaviewer.api.local.LocalMedia;
import io.element.android.libraries.mediaviewer.impl.local.LocalMediaViewState;
import io.element.android.libraries.mediaviewer.impl.local.image.MediaImageViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The project's merged class under this name (okio is not on the class path): here the viewer's image, in the compiled shape a merged lambda calls it in. */
public final class MediaImageViewBridge {
    private MediaImageViewBridge() {
    }

    public static void MediaImageView(LocalMediaViewState state, LocalMedia localMedia, boolean isLoading, Function0<Unit> onClick, Modifier modifier,
            Composer composer, int changed) {
        MediaImageViewKt.MediaImageView(state, localMedia, isLoading, onClick, modifier, composer, changed);
    }
}

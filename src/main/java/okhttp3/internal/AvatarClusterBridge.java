package okhttp3.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.element.android.libraries.designsystem.components.avatar.AvatarViewsKt;

import kotlinx.collections.immutable.ImmutableList;

/** The project's merged class under this name (okhttp is not on the class path): here the avatar cluster, in the compiled shape a merged lambda calls it in. */
public final class AvatarClusterBridge {
    private AvatarClusterBridge() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void AvatarCluster(ImmutableList avatars, Modifier modifier, boolean hideAvatarImages, String contentDescription, Composer composer, int changed) {
        AvatarViewsKt.AvatarCluster(avatars, modifier, hideAvatarImages, contentDescription, composer, changed);
    }
}

/*
 * One class serves two composables, and the constructor that is called picks which one by fixing
 * classId. The slots first, second and third are untyped, and each branch of invoke casts them
 * back to the types its constructor stored. When Compose invokes it, the stored arguments are
 * replayed into either NameAndTimestampRow or MediaVideoView.
 */
package io.element.android.features.home.impl.components;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import io.element.android.libraries.audio.api.AudioFocus;
import io.element.android.libraries.matrix.api.user.DisplayedStatus;
import io.element.android.libraries.mediaviewer.api.local.LocalMedia;
import io.element.android.libraries.mediaviewer.impl.local.LocalMediaViewState;
import io.element.android.libraries.mediaviewer.impl.local.video.MediaVideoViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable restart lambda shared by {@code NameAndTimestampRow} (classId 0) and {@code MediaVideoView} (classId 1).
 */
public final class RoomSummaryRowContentLambda implements Function2 {
    public final /* synthetic */ int classId;
    public final /* synthetic */ Modifier modifier;
    public final /* synthetic */ Object first;
    public final /* synthetic */ boolean flag1;
    public final /* synthetic */ Object second;
    public final /* synthetic */ Object third;
    public final /* synthetic */ boolean flag2;
    public final /* synthetic */ boolean flag3;
    public final /* synthetic */ int changed;
    public final /* synthetic */ int changed2;

    /**
     * Sets classId 0, for NameAndTimestampRow. changed and changed2 take the two masks that are
     * passed in.
     */
    public /* synthetic */ RoomSummaryRowContentLambda(String str, String str2, boolean z, DisplayedStatus displayedStatus, Modifier modifier, boolean z2, boolean z3, int i, int i2) {
        this.classId = 0;
        this.first = str;
        this.second = str2;
        this.flag1 = z;
        this.third = displayedStatus;
        this.modifier = modifier;
        this.flag2 = z2;
        this.flag3 = z3;
        this.changed = i;
        this.changed2 = i2;
    }

    /**
     * Sets classId 1, for MediaVideoView. Here changed holds an ordinary int argument of
     * MediaVideoView rather than a mask, and changed2 holds the mask. The two fields therefore
     * swap roles between the branches.
     */
    public /* synthetic */ RoomSummaryRowContentLambda(boolean z, LocalMediaViewState localMediaViewState, int i, LocalMedia localMedia, boolean z2, AudioFocus audioFocus, boolean z3, Modifier modifier, int i2) {
        this.classId = 1;
        this.first = localMediaViewState;
        this.second = localMedia;
        this.flag1 = z;
        this.third = audioFocus;
        this.modifier = modifier;
        this.flag2 = z2;
        this.flag3 = z3;
        this.changed = i;
        this.changed2 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        Unit unit = Unit.INSTANCE;
        // The casts below are valid only for the constructor that matches classId. The composer is
        // cast to GapComposer, so any other Composer would throw a ClassCastException.
        Object obj3 = this.third;
        Object obj4 = this.second;
        Object obj5 = this.first;
        switch (i) {
            case 0:
                String str = (String) obj5;
                String str2 = (String) obj4;
                DisplayedStatus displayedStatus = (DisplayedStatus) obj3;
                GapComposer composer = (GapComposer) obj;
                ((Number) obj2).intValue();
                // ORing 1 into the stored mask sets the low bit that marks the call as a forced
                // recomposition. changed2 is passed through unchanged.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BannerPaddingKt.NameAndTimestampRow(str, str2, this.flag1, displayedStatus, this.modifier, this.flag2, this.flag3, composer, updateChangedFlags, this.changed2);
                return unit;
            default:
                LocalMediaViewState localMediaViewState = (LocalMediaViewState) obj5;
                LocalMedia localMedia = (LocalMedia) obj4;
                AudioFocus audioFocus = (AudioFocus) obj3;
                GapComposer composer2 = (GapComposer) obj;
                ((Number) obj2).intValue();
                // This branch forces recomposition through changed2, and changed goes in as the
                // third positional argument.
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed2 | 1);
                MediaVideoViewKt.MediaVideoView(this.flag1, localMediaViewState, this.changed, localMedia, this.flag2, audioFocus, this.flag3, this.modifier, composer2, updateChangedFlags2);
                return unit;
        }
    }
}

package io.element.android.call.ui;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Rect;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The stage's helpers in the compiled shape that the spotlight's page calls them in. */
public final class CallStageKt {
    /** How a tile's fit animates between cropped and whole. */
    public static final AnimationSpec<Float> FIT_SPEC = AnimationSpecKt.tween(300, 0, EasingKt.getFastOutSlowInEasing());

    private CallStageKt() {
    }

    public static void ReportVideoConstraints(CallTileData tile, Rect stageRect, boolean hasVideo, boolean isLive,
            Function1<? super ElementCallScreenEvent, Unit> eventSink, int quality, Composer composer, int changed) {
        HeroSpotlightKt.ReportVideoConstraints(tile, stageRect, hasVideo, isLive, eventSink, quality, composer, changed);
    }

    public static TileStats tileStats(ElementCallScreenState state, CallTileData tile, Rect stageRect) {
        return HeroSpotlightKt.tileStats(state, tile, stageRect);
    }

    /** Called as MemberCountPill(count, changed, composer, modifier). */
    public static void MemberCountPill(int count, int changed, Composer composer, Modifier modifier) {
        ElementCallChromeKt.MemberCountPill(count, modifier, composer, changed);
    }
}

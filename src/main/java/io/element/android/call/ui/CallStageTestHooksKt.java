package io.element.android.call.ui;

import androidx.compose.runtime.Composer;

/** The stage's test hook in the compiled shape that the spotlight's page calls it in. */
public final class CallStageTestHooksKt {
    private CallStageTestHooksKt() {
    }

    public static void ReportLiveToHooks(int changed, Composer composer, String tileId, boolean isLive) {
        HeroSpotlightKt.ReportLiveToHooks(tileId, isLive, composer, changed);
    }
}

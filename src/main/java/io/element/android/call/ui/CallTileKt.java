/*
 * Static forwarders that take flat-shaped calls, with composer, changed flags and sometimes
 * modifier in shifted places, and pass them to the tile composables and modifiers in CallTilesKt,
 * CallStageViewKt and ElementCallChromeKt. Each forwarder reorders its arguments where needed and
 * passes them on. The picture-in-picture forwarder also narrows its untyped handler to the typed
 * one its target takes. Nothing is kept between calls.
 */
package io.element.android.call.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.element.android.call.api.ElementCallWindowRect;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

import org.matrix.rtc.FfiVideoFrameData;

/** The tile's composables in the compiled shape that the spotlight's page calls them in. */
public final class CallTileKt {
    private CallTileKt() {
    }

    /** [onRect] is the screen's (Object) -> Object handler; it takes the rect, or null. */
    @SuppressWarnings("unchecked")
    public static Modifier pictureInPictureSourceModifier(boolean enabled, Function1<Object, Object> onRect, Composer composer, int changed) {
        // The cast through Function1<?, ?> changes only the static type. The same handler object
        // is passed on, and nothing checks what it accepts.
        return CallTilesKt.pictureInPictureSourceModifier(enabled, (Function1<? super ElementCallWindowRect, Unit>) (Function1<?, ?>) onRect, composer, changed);
    }

    public static Modifier tileTapGestures(Modifier modifier, Function0<Unit> onTap, Function0<Unit> onDoubleTap, Function0<Unit> onLongPress, Composer composer, int changed) {
        return CallTilesKt.tileTapGestures(modifier, onTap, onDoubleTap, onLongPress, composer, changed);
    }

    public static void CallTile(CallTileData tile, Flow<FfiVideoFrameData> frames, Modifier modifier, CallTileAppearance appearance, TileStats stats,
            float fit, boolean showControls, VideoTransform transform, Function0<Unit> onLongClick, Function2<? super Composer, ? super Integer, Unit> overlay,
            Composer composer, int changed, int defaults) {
        CallTilesKt.CallTile(tile, frames, modifier, appearance, stats, fit, showControls, transform, onLongClick, overlay, composer, changed, defaults);
    }

    /**
     * The arguments come as count, current, changed, composer, modifier, and the target takes
     * count, current, modifier, composer, changed. HeroPositionPill and ElementCallRaisedHandBadge
     * below reorder their arguments the same way.
     */
    public static void HeroDots(int count, int current, int changed, Composer composer, Modifier modifier) {
        CallStageViewKt.HeroDots(count, current, modifier, composer, changed);
    }

    public static void HeroPositionPill(int count, int current, int changed, Composer composer, Modifier modifier) {
        CallStageViewKt.HeroPositionPill(count, current, modifier, composer, changed);
    }

    /**
     * Passes speaking and modifier straight to SpeakingPulses, which returns without drawing when
     * speaking is false.
     */
    public static void SpeakingPulses_uFdPcIQ(boolean speaking, Modifier modifier, Composer composer, int changed) {
        CallStageViewKt.SpeakingPulses(speaking, modifier, composer, changed);
    }

    /** Called as ElementCallRaisedHandBadge(position, changed, composer, modifier). */
    public static void ElementCallRaisedHandBadge(int position, int changed, Composer composer, Modifier modifier) {
        ElementCallChromeKt.ElementCallRaisedHandBadge(position, modifier, composer, changed);
    }
}

/*
 * Static forwarders that take composable calls in a flat shape, with the composer and changed
 * flags at the end or in another order, and pass each one to the real composable in that
 * composable's own parameter order. Most calls go straight through. PinIndicators reorders its
 * arguments. Checkbox drops two arguments and masks its defaults. RadioButton inserts a null
 * onClick and shifts both flag words to match. PlacedTile supplies the extra flag words its target
 * takes. The methods keep no state and need no call order.
 */
package io.element.android.call.ui;

import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.AnimationVector1D;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.RadioButtonColors;
import androidx.compose.material3.RadioButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import io.element.android.features.messages.impl.pinned.banner.PinIndicatorsKt;
import io.element.android.features.messages.impl.timeline.components.ReplySwipeIndicatorKt;
import io.element.android.features.messages.impl.voicemessages.composer.VoiceMessageRecorderButtonIconKt;
import io.element.android.features.preferences.impl.userstatus.EmptyStatusRowKt;
import io.element.android.features.roomdetails.impl.SecurityAndPrivacyItemKt;
import io.element.android.features.roomdirectory.impl.root.RoomDirectoryTopBarKt;
import io.element.android.features.space.impl.settings.SpaceSettingsItemsKt;
import io.element.android.libraries.designsystem.theme.components.CheckboxKt;
import io.element.android.libraries.matrix.ui.components.CheckableUserRowData;
import io.element.android.libraries.matrix.ui.components.CheckableUserRowKt;
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerPagesKt;
import io.element.android.libraries.textcomposer.CaptionWarningBottomSheetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

import org.matrix.rtc.FfiVideoFrameData;

/**
 * The composables that the stage's merged lambdas call in their compiled shape (composer and changed flags last,
 * or where the call puts them); each hands on to the composable.
 */
public final class CallStageLowered {
    /**
     * The class holds only static forwarders, so it has no instances.
     */
    private CallStageLowered() {
    }

    /**
     * Passes the runtime's own updateChangedFlags through, so a restart that rebuilds a changed
     * word uses the same rule as the runtime.
     */
    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    public static void SwitchCameraButton(Function0<Unit> onClick, Modifier modifier, Composer composer, int changed) {
        CallStageViewKt.SwitchCameraButton(onClick, modifier, composer, changed);
    }

    /**
     * Twenty-two parameters need more than one word of flags: ten fit in a word, so the target
     * takes three words. Only the first word comes from the caller, and the other two are passed
     * as 0.
     */
    public static void PlacedTile(CallTileData tile, Flow<FfiVideoFrameData> frames, CallTileAppearance appearance, TileSlot slot,
            MutableFloatState dragOffset, State<Float> alpha, State<Float> scale, boolean showStats, Function0<Unit> onTap, boolean speaking,
            TileStats stats, Function0<Unit> onDoubleTap, Function0<Unit> onLongPress, boolean showSwitchCamera, boolean sticky,
            Animatable<Float, AnimationVector1D> stickyProgress, ElementCallOwnTileCorner ownCorner, Function1<? super String, Unit> onFullscreen,
            float fit, boolean isLive, boolean mirror, Function1<? super Boolean, Unit> onSwitchCamera, Composer composer, int changed) {
        // The call gives one word of changed flags; the parameters past the first ten are left to compare.
        CallStageViewKt.PlacedTile(tile, frames, appearance, slot, dragOffset, alpha, scale, showStats, onTap, speaking, stats, onDoubleTap,
                onLongPress, showSwitchCamera, sticky, stickyProgress, ownCorner, onFullscreen, fit, isLive, mirror, onSwitchCamera, composer, changed, 0, 0);
    }

    /**
     * This forwarder and the onClick-and-modifier ones after it keep their argument order as it
     * is; they only route the call to the feature's composable.
     */
    public static void ReplySwipeIndicator(Function0<Unit> onClick, Modifier modifier, Composer composer, int changed) {
        ReplySwipeIndicatorKt.ReplySwipeIndicator(onClick, modifier, composer, changed);
    }

    public static void EmptyStatusRow(Function0<Unit> onClick, Modifier modifier, Composer composer, int changed) {
        EmptyStatusRowKt.EmptyStatusRow(onClick, modifier, composer, changed);
    }

    public static void RoomDetailsSecurityAndPrivacyItem(Function0<Unit> onClick, Modifier modifier, Composer composer, int changed) {
        SecurityAndPrivacyItemKt.SecurityAndPrivacyItem(onClick, modifier, composer, changed);
    }

    public static void RoomDirectoryTopBar(Function0<Unit> onBackClick, Modifier modifier, Composer composer, int changed) {
        RoomDirectoryTopBarKt.RoomDirectoryTopBar(onBackClick, modifier, composer, changed);
    }

    public static void LeaveSpaceItem(Function0<Unit> onClick, Modifier modifier, Composer composer, int changed) {
        SpaceSettingsItemsKt.LeaveSpaceItem(onClick, modifier, composer, changed);
    }

    public static void SpaceSettingsTopBar(Function0<Unit> onBackClick, Modifier modifier, Composer composer, int changed) {
        SpaceSettingsItemsKt.SpaceSettingsTopBar(onBackClick, modifier, composer, changed);
    }

    public static void RolesAndPermissionsItem(Function0<Unit> onClick, Modifier modifier, Composer composer, int changed) {
        SpaceSettingsItemsKt.RolesAndPermissionsItem(onClick, modifier, composer, changed);
    }

    public static void SpaceSettingsSecurityAndPrivacyItem(Function0<Unit> onClick, Modifier modifier, Composer composer, int changed) {
        SpaceSettingsItemsKt.SecurityAndPrivacyItem(onClick, modifier, composer, changed);
    }

    public static void MediaViewerLoadingPage(Function0<Unit> onDismiss, Modifier modifier, Composer composer, int changed) {
        MediaViewerPagesKt.MediaViewerLoadingPage(onDismiss, modifier, composer, changed);
    }

    public static void MediaViewerErrorPage(Function0<Unit> onRetry, Modifier modifier, Composer composer, int changed) {
        MediaViewerPagesKt.MediaViewerErrorPage(onRetry, modifier, composer, changed);
    }

    public static void CaptionWarningBottomSheet(Function0<Unit> onDismiss, Modifier modifier, Composer composer, int changed) {
        CaptionWarningBottomSheetKt.CaptionWarningBottomSheet(onDismiss, modifier, composer, changed);
    }

    /**
     * The argument order already matches the target, so this only forwards the call.
     */
    public static void VoiceMessageRecorderButtonIcon(boolean isRecording, Modifier modifier, Composer composer, int changed) {
        VoiceMessageRecorderButtonIconKt.VoiceMessageRecorderButtonIcon(isRecording, modifier, composer, changed);
    }

    /** The design system's check box; [colors] and [interactionSource] are left to it. */
    public static void Checkbox(boolean checked, Function1<? super Boolean, Unit> onCheckedChange, Modifier modifier, boolean enabled,
            Object colors, Object interactionSource, Composer composer, int changed, int defaults) {
        // Only the low four default bits go on, one for each parameter actually passed: checked,
        // onCheckedChange, modifier and enabled. The bits for the dropped colors and
        // interactionSource go with them. For example, defaults 0b110010 becomes 0b0010.
        CheckboxKt.Checkbox(checked, onCheckedChange, modifier, enabled, composer, changed, defaults & 0b1111);
    }

    /**
     * The arguments arrive as count, current, changed, composer, modifier. They go out in the
     * target's order: count, current, modifier, composer, changed.
     */
    public static void PinIndicators(int count, int current, int changed, Composer composer, Modifier modifier) {
        PinIndicatorsKt.PinIndicators(count, current, modifier, composer, changed);
    }

    public static void CheckableUserRow(boolean checked, Function1<? super Boolean, Unit> onCheckedChange, CheckableUserRowData data,
            Modifier modifier, boolean enabled, Composer composer, int changed, int defaults) {
        // The arguments, both flag words included, already line up with the target, so nothing is
        // reordered.
        CheckableUserRowKt.CheckableUserRow(checked, onCheckedChange, data, modifier, enabled, composer, changed, defaults);
    }

    /** Material's radio button without a click of its own (its row handles it): the flags move past the onClick it adds. */
    public static void RadioButton(boolean selected, Modifier modifier, boolean enabled, RadioButtonColors colors,
            MutableInteractionSource interactionSource, Composer composer, int changed, int defaults) {
        // The target takes onClick second, so null goes there and the flags of every later
        // parameter move up one slot. The changed word keeps its low four bits, the lowest bit
        // plus selected's three, and shifts the rest left by three. The defaults word keeps bit 0
        // for selected and shifts the rest left by one. Both leave onClick's own bits at zero. For
        // example, changed 0b10110 becomes 0b10000110, and defaults 0b110 becomes 0b1100.
        RadioButtonKt.RadioButton(selected, null, modifier, enabled, colors, interactionSource, composer,
                (changed & 0b1111) | ((changed & ~0b1111) << 3), (defaults & 1) | ((defaults & ~1) << 1));
    }
}

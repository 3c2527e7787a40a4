/*
 * Draws the screen-lock settings page from a LockScreenSettingsState and outside callbacks. A
 * PreferencePage with the screen-lock title and back action holds one category: a set-up PIN row,
 * a destructive remove-PIN row when showRemovePinOption is set, a duress row with supporting
 * content, a destructive remove-duress row when hasDuressPattern is set, and a biometric switch
 * when showToggleBiometric is set. Set-up rows call the passed callbacks, while remove actions
 * send events to state.eventSink. When showRemovePinConfirmation is set, a confirmation dialog is
 * drawn after the page, and its buttons send ConfirmRemovePin or CancelRemovePin.
 */
package io.element.android.features.lockscreen.impl.settings;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.material3.LockScreenSettingsViewRestart;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;

import dz.nextbit.amin.R;

import io.element.android.call.ui.CallTileKtExternalSyntheticLambda5;
import io.element.android.call.ui.ElementCallScreenKt$$ExternalSyntheticLambda52;
import io.element.android.features.location.impl.common.ui.LockScreenSettingsRowText;
import io.element.android.libraries.designsystem.components.list.ListItemContent;
import io.element.android.libraries.designsystem.components.preferences.PreferenceRowKt;
import io.element.android.libraries.designsystem.theme.components.IconKt;
import io.element.android.libraries.designsystem.theme.components.ListItemStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import org.jsoup.nodes.NodeUtils;

public abstract class LockScreenSettingsViewKt {
    /**
     * Row contents that capture nothing, built once in the static initializer with fixed keys so
     * every composition reuses the same instances; in declaration order they fill the set-up PIN,
     * remove-PIN, duress and remove-duress rows.
     */
    public static final ComposableLambdaImpl _lambda$_1091287172;
    public static final ComposableLambdaImpl _lambda$_1504412543;
    public static final ComposableLambdaImpl lambda$369966117;
    public static final ComposableLambdaImpl _lambda$_1506524182;

    static {
        LockScreenSettingsRowText content1 = new LockScreenSettingsRowText(10);
        _lambda$_1091287172 = new ComposableLambdaImpl(-1091287172, false, content1);

        LockScreenSettingsRowText content2 = new LockScreenSettingsRowText(11);
        _lambda$_1504412543 = new ComposableLambdaImpl(-1504412543, false, content2);

        LockScreenSettingsRowText content3 = new LockScreenSettingsRowText(12);
        lambda$369966117 = new ComposableLambdaImpl(369966117, false, content3);

        LockScreenSettingsRowText content4 = new LockScreenSettingsRowText(13);
        _lambda$_1506524182 = new ComposableLambdaImpl(-1506524182, false, content4);
    }

    /**
     * onSetupPinClick runs when the set-up PIN row is clicked, onBackClick on back from the page,
     * and onSetupDuressClick when the duress row is clicked; changed carries the caller's
     * per-argument flags.
     */
    public static final void LockScreenSettingsView(
            LockScreenSettingsState state,
            Function0 onSetupPinClick,
            Function0 onBackClick,
            Modifier modifier,
            Function0 onSetupDuressClick,
            Composer composer,
            int changed) {
        // Throws NullPointerException on a null callback before any group is opened.
        onSetupPinClick.getClass();
        onBackClick.getClass();
        composer.startRestartGroup(-1018883866);

        // Each argument has a 3-bit slot, and flags the caller already set are kept; when state's
        // bits 1–2 are empty they are computed here, by changedInstance when bit 8 is set and by
        // changed otherwise, giving 4 for different and 2 for same.
        int i = (changed & 6) == 0
                ? changed | (((changed & 8) == 0 ? composer.changed(state) : composer.changedInstance(state)) ? 4 : 2)
                : changed;

        // onSetupPinClick owns bits 4–6 (32 different, 16 same), and the later slots follow in
        // 3-bit steps: 256/128, 2048/1024, 16384/8192.
        if ((changed & 48) == 0) {
            i |= composer.changedInstance(onSetupPinClick) ? 32 : 16;
        }

        if ((changed & 384) == 0) {
            i |= composer.changedInstance(onBackClick) ? 256 : 128;
        }

        if ((changed & 3072) == 0) {
            i |= composer.changed(modifier) ? 2048 : 1024;
        }

        if ((changed & 24576) == 0) {
            i |= composer.changedInstance(onSetupDuressClick) ? 16384 : 8192;
        }

        // 9362 is the five "same" values added up (2+16+128+1024+8192), so the body is skipped
        // only when all five match and bit 0 is clear; a changed onBackClick (256 instead of 128)
        // makes i & 9363 equal 9234 and forces a run.
        boolean shouldExecute = composer.shouldExecute((i & 9363) != 9362, i & 1);

        if (shouldExecute) {
            String title = StringResources_androidKt.stringResource(R.string.common_screen_lock, composer, 0);
            // Page content: a single preference category holding the lock screen options
            ComposableLambda content = ComposableLambdaKt.rememberComposableLambda(-1566008741, true, new Function3() {
                @Override
                public final Object invoke(Object scope, Object composerValue, Object changedValue) {
                    Unit unit = Unit.INSTANCE;
                    ColumnScopeInstance columnScope = (ColumnScopeInstance) scope;
                    Composer pageComposer = (Composer) composerValue;
                    int pageChanged = ((Number) changedValue).intValue();
                    // Null check on the scope receiver, which is not otherwise used.
                    columnScope.getClass();

                    // Runs unless the masked flags equal 16 with bit 0 clear, the no-change case;
                    // otherwise the earlier category output is kept.
                    if (pageComposer.shouldExecute((pageChanged & 17) != 16, pageChanged & 1)) {
                        PreferenceRowKt.PreferenceCategory(
                                null,
                                null,
                                false,
                                ComposableLambdaKt.rememberComposableLambda(-336710750, true, new Function3() {
                                    @Override
                                    public final Object invoke(Object innerScope, Object innerComposerValue, Object innerChangedValue) {
                                        Unit unit = Unit.INSTANCE;
                                        ColumnScopeInstance innerColumnScope = (ColumnScopeInstance) innerScope;
                                        Composer innerComposer = (Composer) innerComposerValue;
                                        int innerChanged = ((Number) innerChangedValue).intValue();
                                        innerColumnScope.getClass();

                                        if (innerComposer.shouldExecute((innerChanged & 17) != 16, innerChanged & 1)) {
                                            // This row is always present, and its clicks go
                                            // straight to onSetupPinClick without an event to the
                                            // state.
                                            IconKt.ListItem(
                                                    (Modifier) null,
                                                    (Function2) null,
                                                    (ListItemContent) null,
                                                    (ListItemContent) null,
                                                    (ListItemStyle) null,
                                                    false,
                                                    false,
                                                    onSetupPinClick,
                                                    (Function2) LockScreenSettingsViewKt._lambda$_1091287172,
                                                    innerComposer,
                                                    100663296,
                                                    127);

                                            PreferenceRowKt.PreferenceDivider(null, innerComposer, 0);

                                            Object neverEqualPolicy = Composer.Companion.getEmpty();

                                            // Each branch opens a replace group under its own key,
                                            // so the remove-PIN row's slots are added or dropped
                                            // as a unit when showRemovePinOption flips, and the
                                            // slots after it do not shift.
                                            if (state.showRemovePinOption) {
                                                innerComposer.startReplaceGroup(2093972980);
                                                // The handler is rebuilt when a new state instance
                                                // arrives, so it sends to the current eventSink and
                                                // not one captured from an earlier state.
                                                boolean changedState = innerComposer.changedInstance(state);
                                                Object rememberedValue = innerComposer.rememberedValue();

                                                if (changedState || rememberedValue == neverEqualPolicy) {
                                                    rememberedValue = new Function0() {
                                                        @Override
                                                        public final Object invoke() {
                                                            Unit unit = Unit.INSTANCE;
                                                            state.eventSink.invoke(LockScreenSettingsEvent.OnRemovePin.INSTANCE);
                                                            return unit;
                                                        }
                                                    };
                                                    innerComposer.updateRememberedValue(rememberedValue);
                                                }

                                                Function0 function02 = (Function0) rememberedValue;
                                                // The destructive style sets this row apart from the
                                                // set-up rows.
                                                ListItemStyle listItemStyle$Destructive = ListItemStyle.Destructive.INSTANCE;

                                                IconKt.ListItem(
                                                        null,
                                                        null,
                                                        null,
                                                        null,
                                                        listItemStyle$Destructive,
                                                        false,
                                                        false,
                                                        function02,
                                                        LockScreenSettingsViewKt._lambda$_1504412543,
                                                        innerComposer,
                                                        100687872,
                                                        111);

                                                innerComposer.endReplaceGroup();
                                            } else {
                                                innerComposer.startReplaceGroup(2094336672);
                                                innerComposer.endReplaceGroup();
                                            }

                                            // Drawn whether or not the remove-PIN row was, so it
                                            // always separates the rows above from the duress row.
                                            PreferenceRowKt.PreferenceDivider(null, innerComposer, 0);

                                            // Remembered under its key and built from state; this
                                            // makes the duress row the only one given supporting
                                            // content.
                                            ComposableLambda supportingContent = ComposableLambdaKt.rememberComposableLambda(
                                                    -460294772,
                                                    true,
                                                    new ElementCallScreenKt$$ExternalSyntheticLambda52(14, state),
                                                    innerComposer, 54);

                                            // Clicks go to onSetupDuressClick, so opening duress
                                            // setup is left to the caller.
                                            IconKt.ListItem(
                                                    null,
                                                    supportingContent,
                                                    null,
                                                    null,
                                                    null,
                                                    false,
                                                    false,
                                                    onSetupDuressClick,
                                                    LockScreenSettingsViewKt.lambda$369966117,
                                                    innerComposer,
                                                    100663344,
                                                    125);

                                            // Shown only while hasDuressPattern is set; its own
                                            // replace-group keys keep the slot table stable when
                                            // that flag flips.
                                            if (state.hasDuressPattern) {
                                                innerComposer.startReplaceGroup(2094841972);
                                                boolean changed2 = innerComposer.changedInstance(state);
                                                Object rememberedValue2 = innerComposer.rememberedValue();

                                                if (changed2 || rememberedValue2 == neverEqualPolicy) {
                                                    rememberedValue2 = new Function0() {
                                                        @Override
                                                        public final Object invoke() {
                                                            Unit unit = Unit.INSTANCE;
                                                            // Sent directly on click; this function draws no
                                                            // confirmation dialog for it, unlike PIN removal.
                                                            state.eventSink.invoke(LockScreenSettingsEvent$RemoveDuressPattern.INSTANCE);
                                                            return unit;
                                                        }
                                                    };
                                                    innerComposer.updateRememberedValue(rememberedValue2);
                                                }

                                                Function0 function04 = (Function0) rememberedValue2;
                                                ListItemStyle listItemStyle$Destructive2 = ListItemStyle.Destructive.INSTANCE;

                                                IconKt.ListItem(
                                                        null,
                                                        null,
                                                        null,
                                                        null,
                                                        listItemStyle$Destructive2,
                                                        false,
                                                        false,
                                                        function04,
                                                        LockScreenSettingsViewKt._lambda$_1506524182,
                                                        innerComposer,
                                                        100687872,
                                                        111);

                                                innerComposer.endReplaceGroup();
                                            } else {
                                                innerComposer.startReplaceGroup(2095113408);
                                                innerComposer.endReplaceGroup();
                                            }

                                            // The divider is drawn inside this branch, so when the
                                            // switch is hidden no divider trails the rows above.
                                            if (state.showToggleBiometric) {
                                                innerComposer.startReplaceGroup(2095170045);
                                                PreferenceRowKt.PreferenceDivider(null, innerComposer, 0);

                                                String stringResource = StringResources_androidKt.stringResource(
                                                        R.string.screen_app_lock_settings_enable_biometric_unlock,
                                                        innerComposer, 0);
                                                // The switch shows isBiometricEnabled from the
                                                // state, and its change handler is remembered per
                                                // state instance like the click handlers above.
                                                boolean isBiometricEnabled = state.isBiometricEnabled;
                                                boolean changed3 = innerComposer.changedInstance(state);
                                                Object rememberedValue3 = innerComposer.rememberedValue();

                                                if (changed3 || rememberedValue3 == neverEqualPolicy) {
                                                    // Built from state, so a toggle reaches the current
                                                    // state rather than one from an earlier composition.
                                                    rememberedValue3 = new CallTileKtExternalSyntheticLambda5(23, state);
                                                    innerComposer.updateRememberedValue(rememberedValue3);
                                                }

                                                Function1 function1 = (Function1) rememberedValue3;

                                                PreferenceRowKt.PreferenceSwitch(
                                                        stringResource,
                                                        isBiometricEnabled,
                                                        function1,
                                                        null,
                                                        null,
                                                        false,
                                                        null,
                                                        innerComposer,
                                                        0,
                                                        504);

                                                innerComposer.endReplaceGroup();
                                            } else {
                                                innerComposer.startReplaceGroup(2095572704);
                                                innerComposer.endReplaceGroup();
                                            }
                                        } else {
                                            // Skipped pass: the category keeps its earlier rows.
                                            innerComposer.skipToGroupEnd();
                                        }

                                        return unit;
                                    }
                                }, pageComposer, 54),
                                pageComposer,
                                3456,
                                3);
                    } else {
                        pageComposer.skipToGroupEnd();
                    }

                    return unit;
                }
            }, composer, 54);

            // PreferencePage takes onBackClick and modifier one slot earlier than this function,
            // so shifting right by 3 moves their flags from bits 7–9 and 10–12 to 4–6 and 7–9; a
            // changed onBackClick (256) becomes 32, which the 112 mask keeps.
            int i2 = i >> 3;
            PreferenceRowKt.PreferencePage(
                    title,
                    onBackClick,
                    modifier,
                    null,
                    content,
                    composer,
                    (i2 & 112) | 24576 | (i2 & 896),
                    8);

            // Drawn after the page and outside PreferencePage, only while
            // showRemovePinConfirmation is set; the else branch's empty group keeps the two
            // branches' keys distinct.
            if (state.showRemovePinConfirmation) {
                composer.startReplaceGroup(-1032920467);
                String alertTitle = StringResources_androidKt.stringResource(R.string.screen_app_lock_settings_remove_pin_alert_title, composer, 0);
                String alertMessage = StringResources_androidKt.stringResource(R.string.screen_app_lock_settings_remove_pin_alert_message, composer, 0);

                // Rebuild when state was reported different ((i & 14) == 4), or when bit 8 asks
                // for an instance check and changedInstance finds a new state; otherwise the
                // cached handler is reused.
                boolean changedConfirm = (i & 14) == 4 || ((i & 8) != 0 && composer.changedInstance(state));
                Object rememberedValue4 = composer.rememberedValue();

                if (changedConfirm || rememberedValue4 == Composer.Companion.getEmpty()) {
                    rememberedValue4 = new Function0() {
                        @Override
                        public final Object invoke() {
                            Unit unit = Unit.INSTANCE;
                            // Whether the dialog stays after a click is decided by
                            // showRemovePinConfirmation in the next state, not here.
                            state.eventSink.invoke(LockScreenSettingsEvent.ConfirmRemovePin.INSTANCE);
                            return unit;
                        }
                    };
                    composer.updateRememberedValue(rememberedValue4);
                }

                Function0 function05 = (Function0) rememberedValue4;

                // Same test as for confirm; the two handlers sit in consecutive remember slots, so
                // their order must not change.
                boolean changedCancel = (i & 14) == 4 || ((i & 8) != 0 && composer.changedInstance(state));
                Object rememberedValue5 = composer.rememberedValue();

                if (changedCancel || rememberedValue5 == Composer.Companion.getEmpty()) {
                    rememberedValue5 = new Function0() {
                        @Override
                        public final Object invoke() {
                            Unit unit = Unit.INSTANCE;
                            state.eventSink.invoke(LockScreenSettingsEvent.CancelRemovePin.INSTANCE);
                            return unit;
                        }
                    };
                    composer.updateRememberedValue(rememberedValue5);
                }

                Function0 function06 = (Function0) rememberedValue5;

                // The message goes first and the title fifth, and the confirm handler is passed
                // before the cancel handler.
                NodeUtils.ConfirmationDialog(
                        alertMessage,
                        function05,
                        function06,
                        null,
                        alertTitle,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        4072);

                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1032469572);
                composer.endReplaceGroup();
            }
        } else {
            // No argument changed and no run was forced, so the page and dialog keep their earlier
            // output.
            composer.skipToGroupEnd();
        }

        // If a scope is returned, its block holds all five arguments and the caller's original
        // changed, so recomposing this scope alone reruns the function with them.
        ScopeUpdateScope finishRestartGroup = composer.endRestartGroup();

        if (finishRestartGroup != null) {
            finishRestartGroup.updateScope(new LockScreenSettingsViewRestart(
                    state,
                    onSetupPinClick,
                    onBackClick,
                    modifier,
                    onSetupDuressClick,
                    changed,
                    5));
        }
    }
}

/*
 * Shows the app PIN unlock screen inside an Appyx node, but only when the DeviceUnlockState read
 * from the presenter on each composition has showApplicationPinCode set; otherwise the node
 * composes nothing. The PIN screen is driven by a PinUnlockPresenter built once from the factory
 * and kept in a remember slot, so its state survives recompositions. The callback handed to
 * PinUnlockView is rebuilt whenever a new DeviceUnlockState instance arrives.
 */
package io.element.android.features.lockscreen.impl.device;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;

import io.element.android.features.lockscreen.impl.unlock.PinUnlockPresenter;
import io.element.android.features.lockscreen.impl.unlock.PinUnlockState;
import io.element.android.features.lockscreen.impl.unlock.PinUnlockViewKt;
import io.element.android.features.login.impl.NodeViewRestart;
import io.element.android.features.login.impl.PinUnlockedAction;
import io.element.android.features.login.impl.login.LoginModePresenter;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class DeviceUnlockNode extends Node {
    public final LoginModePresenter presenter;
    public final PinUnlockPresenter.Factory.Impl pinUnlockPresenterFactory;

    public DeviceUnlockNode(
            BuildContext context,
            List plugins,
            LoginModePresenter presenter,
            PinUnlockPresenter.Factory.Impl pinUnlockPresenterFactory) {
        super(context, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
        this.pinUnlockPresenterFactory = pinUnlockPresenterFactory;
    }

    @Override
    public final void View(Modifier modifier, Composer composer, int changed) {
        // Throws NullPointerException at once if modifier is null, before any group is opened.
        modifier.getClass();
        composer.startRestartGroup(421873795);

        // Each argument gets a 3-bit slot: modifier in bits 1–3 (4 changed, 2 same), this in bits
        // 4–6 (32 changed, 16 same).
        int i = changed | (composer.changed(modifier) ? 4 : 2) | (composer.changed(this) ? 32 : 16);
        // With both slots same, i & 19 is 18 and the body may be skipped; a changed modifier gives
        // 4 | 16 = 20, and 20 & 19 is 16, not 18, so the body runs.
        if (composer.shouldExecute((i & 19) != 18, i & 1)) {
            DeviceUnlockState deviceUnlockState = presenter.present_3(composer);

            // The two branches open replace groups under different keys, so the PIN screen's slots
            // are added or dropped as a unit when the flag flips.
            if (deviceUnlockState.showApplicationPinCode) {
                composer.startReplaceGroup(968045386);
                Object rememberedPresenter = composer.rememberedValue();
                Object neverEqualPolicy = Composer.Companion.getEmpty();

                // Composer$Companion.Empty marks a slot never written, so the factory runs only on
                // the first composition of this group.
                if (rememberedPresenter == neverEqualPolicy) {
                    rememberedPresenter = pinUnlockPresenterFactory.create(true);
                    composer.updateRememberedValue(rememberedPresenter);
                }

                PinUnlockState pinUnlockState = ((PinUnlockPresenter) rememberedPresenter).present(8, composer);
                boolean changedInstance = composer.changedInstance(deviceUnlockState);
                Object rememberedValue = composer.rememberedValue();

                // Rebuilt on a new state instance so the callback never keeps an earlier
                // DeviceUnlockState.
                if (changedInstance || rememberedValue == neverEqualPolicy) {
                    rememberedValue = new PinUnlockedAction(5, deviceUnlockState);
                    composer.updateRememberedValue(rememberedValue);
                }

                // The mask moves modifier's flags from bits 1–3 to bits 10–12, the slot of
                // PinUnlockView's fourth argument; a changed modifier (4) arrives as 2048.
                PinUnlockViewKt.PinUnlockView(
                        pinUnlockState,
                        true,
                        (Function0) rememberedValue,
                        modifier,
                        composer,
                        (i << 9 & 7168) | 56,
                        0);

                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(968496095);
                composer.endReplaceGroup();
            }
        } else {
            // Nothing changed, so the earlier output is kept and the body does not run.
            composer.skipToGroupEnd();
        }

        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();

        // A non-null scope can be recomposed alone; the block stored in it holds changed, this and
        // modifier for rerunning View.
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new NodeViewRestart(changed, 21, this, modifier));
        }
    }
}

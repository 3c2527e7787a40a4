/*
 * Hosts the lock-screen settings screen in an Appyx node. The constructor picks the single
 * LockScreenSettingsCallback from the node's plugins and fails when there is
 * none or more than one. View reads LockScreenSettingsState from the presenter on every
 * composition and passes LockScreenSettingsView three function references: navigateUp on this node
 * for back, and navigateToSetupPin and navigateToSetupDuress on the callback for the two setup
 * rows.
 */
package io.element.android.features.lockscreen.impl.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;

import io.element.android.features.location.impl.show.NoArgMethodReference;
import io.element.android.features.login.impl.NodeViewRestart;
import io.element.android.features.share.impl.SharePresenter;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KFunction;

public final class LockScreenSettingsNode extends Node {
    public final SharePresenter presenter;
    public final LockScreenSettingsCallback callback;

    public LockScreenSettingsNode(BuildContext context, List plugins, SharePresenter presenter) {
        super(context, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;

        ArrayList callbackPlugins = new ArrayList();
        for (Object plugin : getPlugins()) {
            if (plugin instanceof LockScreenSettingsCallback) {
                callbackPlugins.add(plugin);
            }
        }

        // singleOrNull gives null for zero matches and also for two or more, so a duplicate
        // callback plugin fails the same way as a missing one.
        Object callbackPlugin = CollectionsKt.singleOrNull(callbackPlugins);

        if (callbackPlugin == null) {
            // If this call returns, throw null raises a NullPointerException, so construction
            // never completes without a callback.
            throw new IllegalStateException("Make sure to actually pass a Callback plugin to your node");
        }

        this.callback = (LockScreenSettingsCallback) callbackPlugin;
    }

    @Override
    public final void View(Modifier modifier, Composer composer, int changed) {
        // Throws NullPointerException right away if modifier is null.
        modifier.getClass();
        composer.startRestartGroup(-1827015466);

        int i = changed | (composer.changed(modifier) ? 4 : 2) | (composer.changed(this) ? 32 : 16);

        // Skips unless something changed: with both slots same (2 and 16) and bit 0 clear, i & 19
        // is 18.
        if (composer.shouldExecute((i & 19) != 18, i & 1)) {
            LockScreenSettingsState presenterState = presenter.present_8(8, composer);
            // Bits 4–6 hold this node's flags, 32 for a different instance and 16 for the same, so
            // the navigateUp reference is rebuilt only for a new node or an empty slot.
            boolean changedNavigateUp = (i & 112) == 32;
            Object rememberedValue = composer.rememberedValue();
            Object neverEqualPolicy = Composer.Companion.getEmpty();

            if (changedNavigateUp || rememberedValue == neverEqualPolicy) {
                rememberedValue = new NoArgMethodReference(0, this, LockScreenSettingsNode.class, "navigateUp", "navigateUp()V", 0, 15);
                composer.updateRememberedValue(rememberedValue);
            }

            KFunction navigateUp = (KFunction) rememberedValue;

            // The three remembered values are read in a fixed order, each rememberedValue call
            // taking the next slot; reordering them or reading one conditionally would hand each
            // reference another's cached object.
            LockScreenSettingsCallback callbackRef = callback;
            // Keyed on the callback instance, so a new callback yields fresh references for both
            // setup actions.
            boolean changedPin = composer.changedInstance(callbackRef);
            Object rememberedPinFunction = composer.rememberedValue();

            if (changedPin || rememberedPinFunction == neverEqualPolicy) {
                rememberedPinFunction = new NoArgMethodReference(
                        0,
                        callbackRef,
                        LockScreenSettingsCallback.class,
                        "navigateToSetupPin",
                        "navigateToSetupPin()V",
                        0,
                        16);
                composer.updateRememberedValue(rememberedPinFunction);
            }

            KFunction navigateToSetupPin = (KFunction) rememberedPinFunction;

            LockScreenSettingsCallback duressCallback = callback;
            boolean changedDuress = composer.changedInstance(duressCallback);
            Object rememberedDuressFunction = composer.rememberedValue();

            if (changedDuress || rememberedDuressFunction == neverEqualPolicy) {
                rememberedDuressFunction = new NoArgMethodReference(
                        0,
                        duressCallback,
                        LockScreenSettingsCallback.class,
                        "navigateToSetupDuress",
                        "navigateToSetupDuress()V",
                        0,
                        17);
                composer.updateRememberedValue(rememberedDuressFunction);
            }

            KFunction navigateToSetupDuress = (KFunction) rememberedDuressFunction;

            // navigateToSetupPin goes before navigateUp because the view takes onSetupPinClick
            // before onBackClick; the mask moves modifier's flags to bits 10–12, the view's fourth
            // slot, so a changed modifier (4) arrives as 2048 and the view reads it from there
            // instead of checking again.
            LockScreenSettingsViewKt.LockScreenSettingsView(
                    presenterState,
                    (Function0) navigateToSetupPin,
                    (Function0) navigateUp,
                    modifier,
                    (Function0) navigateToSetupDuress,
                    composer,
                    (i << 9) & 7168);
        } else {
            // Nothing changed, so the earlier output stays.
            composer.skipToGroupEnd();
        }

        ScopeUpdateScope finishRestartGroup = composer.endRestartGroup();

        // The block keeps changed, this and modifier so the runtime can rerun View for this scope
        // alone.
        if (finishRestartGroup != null) {
            finishRestartGroup.updateScope(new NodeViewRestart(changed, 23, this, modifier));
        }
    }
}

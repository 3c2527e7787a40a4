/*
 * Hosts the biometric setup screen as a navigation node. The constructor takes its one
 * BiometricSetupCallback from the plugins. On each composition, View reads state from the
 * presenter, starts an effect keyed on the setup-done flag, and draws SetupBiometricView.
 */
package io.element.android.features.lockscreen.impl.setup.biometric;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.features.ftue.impl.BiometricSetupDoneEffect;
import io.element.android.features.lockscreen.impl.setup.BiometricSetupCallback;
import io.element.android.features.login.impl.NodeViewRestart;
import io.element.android.features.signedout.impl.SignedOutPresenter;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

/**
 * Node for the biometric setup step. It needs exactly one
 * BiometricSetupCallback among its plugins, or construction fails.
 */
public final class SetupBiometricNode extends Node {
    public final BiometricSetupCallback callback;
    public final SignedOutPresenter presenter;

    public SetupBiometricNode(BuildContext buildContext, List list, SignedOutPresenter signedOutPresenter) {
        super(buildContext, EmptyNodeView.INSTANCE, list);
        this.presenter = signedOutPresenter;
        Iterable<Plugin> iterable = getPlugins();
        ArrayList arrayList = new ArrayList();
        // Collects every plugin that is a BiometricSetupCallback so the count can be checked
        // below.
        for (Plugin plugin : iterable) {
            if (plugin instanceof BiometricSetupCallback) {
                arrayList.add(plugin);
            }
        }
        // singleOrNull yields null when no callback was passed and also when two or more were, so
        // either case throws here.
        BiometricSetupCallback callbackPlugin = (BiometricSetupCallback) CollectionsKt.singleOrNull(arrayList);
        if (callbackPlugin != null) {
            this.callback = callbackPlugin;
        } else {
            throw new IllegalStateException("Make sure to actually pass a Callback plugin to your node");
        }
    }

    @Override
    public final void View(Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(273699056);
        // Packs change flags: 4 means the modifier changed and 2 means it did not; 32 means this
        // node changed and 16 means it did not; the caller's bits are merged in.
        int dirty = (composer.changed(modifier) ? 4 : 2) | changed | (composer.changed(this) ? 32 : 16);
        // When the modifier and the node are both unchanged, dirty & 0x13 is 18 (16 + 2), so the
        // body may be skipped.
        if (composer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            SetupBiometricState state = presenter.present_4(composer);
            Boolean isBiometricSetupDone = state.isBiometricSetupDone;
            // The effect is rebuilt when the state object or this node changed; 0x70 isolates the
            // node's flag pair, where 32 means changed.
            boolean invalid = composer.changedInstance(state) | ((dirty & 0x70) == 32);
            Object effect = composer.rememberedValue();
            if (invalid || effect == Composer.Companion.getEmpty()) {
                effect = new BiometricSetupDoneEffect(state, this, null, 12);
                composer.updateRememberedValue(effect);
            }
            // Relaunched whenever the setup-done flag changes
            EffectsKt.LaunchedEffect(isBiometricSetupDone, (Function2) effect, composer, 0);
            // Shifting by 3 moves the modifier flags into the second parameter slot, e.g. 4
            // becomes 32.
            SetupBiometricViewKt.SetupBiometricView(state, modifier, composer, dirty << 3 & 0x70);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Registers how to re-run this View with the same arguments when the scope is
            // invalidated.
            scope.updateScope(new NodeViewRestart(changed, 25, this, modifier));
        }
    }
}

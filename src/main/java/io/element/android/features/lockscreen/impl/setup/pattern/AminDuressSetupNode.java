/*
 * Hosts the duress pattern setup screen. The constructor takes its single SetupDoneCallback from
 * the plugins and builds a presenter fixed to Duress mode. View passes the presenter's state, plus
 * two remembered actions for going back and for finishing, into AminSetupPatternView.
 */
package io.element.android.features.lockscreen.impl.setup.pattern;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.features.location.impl.show.NoArgMethodReference;
import io.element.android.features.lockscreen.impl.settings.SetupDoneCallback;
import io.element.android.features.login.impl.NodeViewRestart;
import io.element.android.features.login.impl.login.LoginModePresenter;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Node for the duress pattern step. It always builds its presenter in Duress mode and needs
 * exactly one SetupDoneCallback plugin.
 */
public final class AminDuressSetupNode extends Node {
    public final SetupDoneCallback callback;
    public final LoginModePresenter presenter;

    /**
     * The callback check runs before the presenter factory is called, so a missing or duplicated
     * callback throws without creating a presenter.
     */
    public AminDuressSetupNode(BuildContext buildContext, List list, AminSetupPatternPresenter$Factory$Impl presenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, list);
        Iterable<Plugin> iterable = getPlugins();
        ArrayList arrayList = new ArrayList();
        for (Plugin plugin : iterable) {
            if (plugin instanceof SetupDoneCallback) {
                arrayList.add(plugin);
            }
        }
        // Null when zero or several SetupDoneCallback plugins were supplied.
        SetupDoneCallback callbackPlugin = (SetupDoneCallback) CollectionsKt.singleOrNull(arrayList);
        if (callbackPlugin != null) {
            this.callback = callbackPlugin;
        } else {
            throw new IllegalStateException("Make sure to actually pass a Callback plugin to your node");
        }
        this.presenter = presenterFactory.create(AminPatternMode.Duress);
    }

    @Override
    public final void View(Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(1529866710);
        int dirty = (composer.changed(modifier) ? 4 : 2) | changed | (composer.changed(this) ? 32 : 16);
        // Skips when dirty & 0x13 equals 18, meaning the modifier and the node are both unchanged.
        if (composer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            AminSetupPatternState state = presenter.present_10(8, composer);
            boolean thisChanged = (dirty & 0x70) == 32;
            // Remembered values are read back in call order, so this slot must stay before the
            // onDone slot; the navigateUp reference is rebuilt only when this node changes.
            Object navigateUp = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (thisChanged || navigateUp == empty) {
                navigateUp = new NoArgMethodReference(0, this, AminDuressSetupNode.class, "navigateUp", "navigateUp()V", 0,
                        18);
                composer.updateRememberedValue(navigateUp);
            }
            SetupDoneCallback callbackPlugin = callback;
            boolean callbackChanged = composer.changedInstance(callbackPlugin);
            Object onDone = composer.rememberedValue();
            // The onDone reference targets the callback plugin itself and is rebuilt if that
            // instance changes.
            if (callbackChanged || onDone == empty) {
                onDone = new NoArgMethodReference(0, callbackPlugin,
                        SetupDoneCallback.class, "onDone", "onDone()V", 0, 19);
                composer.updateRememberedValue(onDone);
            }
            // Shifting by 9 moves the modifier flags into the fourth parameter slot, e.g. 4
            // becomes 2048 (0x800).
            AminSetupPatternViewKt.AminSetupPatternView(state, (Function0) navigateUp, (Function0) onDone, modifier, composer,
                    dirty << 9 & 0x1c00);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new NodeViewRestart(changed, 26, this, modifier));
        }
    }
}

/*
 * Navigation node that shows the account deactivation screen. On each composition, View gets the
 * current state from the presenter and remembers a navigateUp reference bound to this node. It
 * passes both, along with the modifier, to AccountDeactivationView. Change flags for the modifier
 * and for the node decide whether the body can be skipped. The restart scope is then given a
 * NodeViewRestart so Compose can rerun View with the same arguments.
 */
package io.element.android.features.deactivation.impl;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.room.NavigateUpReference;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;

import io.element.android.features.ftue.impl.NodeViewRestart;
import io.element.android.features.logout.impl.direct.DirectLogoutPresenter;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KFunction;

public final class AccountDeactivationNode extends Node {
    public final DirectLogoutPresenter presenter;

    public AccountDeactivationNode(BuildContext buildContext, List list, DirectLogoutPresenter directLogoutPresenter) {
        super(buildContext, EmptyNodeView.INSTANCE, list);
        this.presenter = directLogoutPresenter;
    }

    @Override
    public final void View(Modifier modifier, Composer gapComposer, int i) {
        modifier.getClass();
        gapComposer.startRestartGroup(1086315109);
        // Bits 1 to 3 hold the modifier's state (4 means changed, 2 means unchanged), and bits 4
        // to 6 hold this node's state (32 means changed, 16 means unchanged). Both are merged with
        // the caller's flags in i.
        int i2 = (gapComposer.changed(modifier) ? 4 : 2) | i | (gapComposer.changed(this) ? 32 : 16);
        // Mask 19 keeps bit 0 plus the low bit of each field. If both fields are unchanged, 2 | 16
        // gives 18 and the body may be skipped. If the modifier changed, 4 | 16 masks to 16 and
        // the body runs.
        if (gapComposer.shouldExecute((i2 & 19) != 18, i2 & 1)) {
            AccountDeactivationState present = this.presenter.present(gapComposer, 8);
            // True only when this node is flagged as changed, which forces a fresh navigateUp
            // reference.
            boolean z = (i2 & 112) == 32;
            Object rememberedValue = gapComposer.rememberedValue();
            // A reference is built on first composition, when the slot is empty, or after the node
            // changes. It is then stored so later recompositions reuse it.
            if (z || rememberedValue == Composer.Companion.getEmpty()) {
                NavigateUpReference navigateUp = new NavigateUpReference(0, this, AccountDeactivationNode.class, "navigateUp", "navigateUp()V", 0, 15);
                gapComposer.updateRememberedValue(navigateUp);
                rememberedValue = navigateUp;
            }
            // Shifting by 6 and masking with 896 moves the modifier's flag bits into bits 7 to 9,
            // the slot for the view's third parameter. For example, 4 becomes 256.
            AccountDeactivationViewKt.AccountDeactivationView(present, (Function0) (KFunction) rememberedValue, modifier, gapComposer, (i2 << 6) & 896);
        } else {
            gapComposer.skipToGroupEnd();
        }
        // Only a non-null restart scope receives the callback that reruns View.
        ScopeUpdateScope endRestartGroup = gapComposer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new NodeViewRestart(i, 7, this, modifier));
        }
    }
}

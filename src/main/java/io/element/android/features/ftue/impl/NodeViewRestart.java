package io.element.android.features.ftue.impl;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.node.Node;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart block of a node's View: runs the node's View again with the same modifier and changed flags. One class
 * serves several nodes; $r8$classId tells which (7 is AccountDeactivationNode).
 */
public final class NodeViewRestart implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final int changed;
    public final Object node;
    public final Object modifier;

    public NodeViewRestart(int changed, int classId, Object node, Object modifier) {
        this.$r8$classId = classId;
        this.changed = changed;
        this.node = node;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object changedObject) {
        ((Integer) changedObject).getClass();
        ((Node) this.node).View((Modifier) this.modifier, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}

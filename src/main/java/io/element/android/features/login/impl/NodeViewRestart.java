package io.element.android.features.login.impl;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.node.Node;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart block of a node's View, merged for several nodes (the id names the node's View it came
 * from): recomposing the scope runs View again with the same modifier.
 */
public final class NodeViewRestart implements Function2<Composer, Integer, Unit> {
    private final int changed;
    private final int id;
    private final Node node;
    private final Modifier modifier;

    public NodeViewRestart(int changed, int id, Node node, Modifier modifier) {
        this.changed = changed;
        this.id = id;
        this.node = node;
        this.modifier = modifier;
    }

    @Override
    public final Unit invoke(Composer composer, Integer force) {
        node.View(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}

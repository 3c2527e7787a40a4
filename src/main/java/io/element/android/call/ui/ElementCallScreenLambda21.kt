@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

/*
 * Holds composable lambda bodies, picked by classId, that all forward to one stored
 * ComposableLambdaImpl. Branches 0 and 1 only gate the content call on the changed flags, and
 * branch 3 passes its ColumnScope on with masked flags. Branch 2 and the last branch take
 * PaddingValues and emit a layout node by hand, setting its measure policy, composition locals,
 * key hash and modifier, then run the content inside it. The ComposeUiNode setter keys and the
 * node constructor are read at the top and shared by those two node-emitting branches.
 */
package io.element.android.call.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import io.element.android.call.ui.ColumnContentScope as ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import io.element.android.call.ui.CallUiLowered.columnMeasurePolicy
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import io.element.android.call.ui.CallUiLowered.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.plus
import io.element.android.call.ui.CallUiLowered.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composer as GapComposer
import io.element.android.call.ui.ComposeNodeUpdater as Updater
import androidx.compose.runtime.internal.ComposableLambda as ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import io.element.android.call.ui.materializeModifier
import io.element.android.call.ui.LayoutNodeSetters as ComposeUiNode
import io.element.android.call.ui.LayoutNodeSetters as LayoutNode
import io.element.android.call.ui.CallUiLowered.getLazyColumnContentPadding

/**
 * impl is the content. Each invocation calls it at most once, and only when shouldExecute lets the
 * body run.
 */
class ElementCallScreenLambda21(
    private val impl: ComposableLambdaImpl,
    private val classId: Int,
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // These keys tell Updater.set_impl which node property each value goes to, in branch 2 and
        // the last branch.
        val setModifier = ComposeUiNode.SetModifier
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        val setResolvedCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        val nodeConstructor = LayoutNode.Constructor
        when (classId) {
            0 -> {
                p1 as AnimatedVisibilityScope
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                // The scope parameter adds no bits here, so the test reads bit 0x10 and bit 0.
                // Flags 0x10 make the second argument false, and 0x11 make it true.
                if (composer.shouldExecute((changedFlags and 0x11) != 0x10, changedFlags and 1)) {
                    // The content gets fixed changed flags 0, never the caller's flags.
                    impl.invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                p1 as ColumnScope
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute((changedFlags and 0x11) != 0x10, changedFlags and 1)) {
                    impl.invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val paddingValues = p1 as PaddingValues
                val composer = p2 as GapComposer
                var changedFlags = p3 as Int
                // When mask 6 is clear, the composer compares paddingValues itself. A changed
                // value ORs in 4 and an equal value ORs in 2.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or if (composer.changed(paddingValues)) {
                        4
                    } else {
                        2
                    }
                }
                // After that, the skip test needs (flags and 0x13) equal to 0x12. Flags 0x12, with
                // the padding unchanged, give false, and flags 0x14 give true.
                if (composer.shouldExecute((changedFlags and 0x13) != 0x12, changedFlags and 1)) {
                    // The padding is applied and then consumed as window insets, so nested content
                    // does not add the same insets again.
                    val modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(paddingValues)
                        .consumeWindowInsets(paddingValues)
                    // This is a box measure policy aligned to TopStart, so the content is laid out
                    // from the top-left corner.
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    // The modifier is materialized against the current composer before the node
                    // group starts.
                    val materialized = composer.materializeModifier(modifier)
                    // A composer with no applier cannot emit nodes, so this branch ends with an
                    // exception.
                    if (composer.applier == null) {
                        Updater.invalidApplier()
                        throw NullPointerException()
                    }
                    // The order matters: start the node group, create or reuse the node, set its
                    // values, run the content, then end(true). The setters and the content act on
                    // the node opened here.
                    composer.startReusableNode()
                    // A new LayoutNode is built only while inserting. On recomposition the
                    // existing node is reused.
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    // Each set_impl sends its value to the node through the matching ComposeUiNode
                    // setter key.
                    Updater.set_impl(composer, measurePolicy, setMeasurePolicy)
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                    Updater.set_impl(composer, compositeKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, setModifier)
                    // The content runs inside the open node, so whatever it emits becomes that
                    // node's children.
                    impl.invoke(composer, 0)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val columnScope = p1 as ColumnScope
                val composer = p2 as GapComposer
                var changedFlags = p3 as Int
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or if (composer.changed(columnScope)) {
                        4
                    } else {
                        2
                    }
                }
                if (composer.shouldExecute((changedFlags and 0x13) != 0x12, changedFlags and 1)) {
                    // Only the scope bits (flags and 14) are passed on, so flags 0x13 become 2.
                    impl.invoke(columnScope, composer, changedFlags and 14)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val paddingValues = p1 as PaddingValues
                val composer = p2 as GapComposer
                var changedFlags = p3 as Int
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or if (composer.changed(paddingValues)) {
                        4
                    } else {
                        2
                    }
                }
                if (composer.shouldExecute((changedFlags and 0x13) != 0x12, changedFlags and 1)) {
                    // The scroll state is remembered in this slot, so the scroll position survives
                    // recomposition.
                    val scrollModifier = Modifier.verticalScroll(rememberScrollState(composer))
                    // paddingValues and the content padding are added side by side, so a top of
                    // 24.dp plus 16.dp gives 40.dp. The sum is built twice, once for the padding
                    // and once for the consumed insets.
                    val contentPadding = getLazyColumnContentPadding(composer)
                    val paddedModifier = scrollModifier.padding(paddingValues + contentPadding)
                    val contentPadding2 = getLazyColumnContentPadding(composer)
                    val modifier = paddedModifier.consumeWindowInsets(paddingValues + contentPadding2)
                    // The column policy stacks children from the top and aligns them to the start.
                    val measurePolicy =
                        columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(modifier)
                    if (composer.applier == null) {
                        Updater.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, measurePolicy, setMeasurePolicy)
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                    Updater.set_impl(composer, compositeKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, setModifier)
                    // The content runs as a ColumnScope through ColumnScopeInstance, with fixed
                    // flags 6, inside the new node.
                    impl.invoke(ColumnScopeInstance, composer, 6)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}

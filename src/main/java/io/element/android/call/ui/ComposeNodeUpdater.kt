package io.element.android.call.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier

/** The layout node's setters, as the node-emitting branches of [ElementCallScreenLambda21] call them. */
object ComposeNodeUpdater {
    fun <V> set_impl(composer: Composer, value: V, block: Function2<*, *, *>) {
        @Suppress("UNCHECKED_CAST")
        Updater<Any>(composer).set(value, block as Any.(V) -> Unit)
    }

    /** The node needs nothing applied again when it is reused. */
    fun reconcile_impl(composer: Composer) = Updater<Any>(composer).reconcile {}

    fun invalidApplier(): Nothing = error("Invalid applier")
}

/** The scope of a column's content, handed to content that runs inside an emitted column. */
object ColumnContentScope : ColumnScope by LayoutNodeSetters.columnScope()

/** The modifier made ready for a node emitted by hand (composed parts resolved). */
fun Composer.materializeModifier(modifier: Modifier): Modifier = LayoutNodeSetters.materializeModifier(this, modifier)

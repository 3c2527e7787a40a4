package io.element.android.call.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance

/** What the speaking pulses' merged lambda calls in compiled form, in the form it calls it. */
object SpeakingPulsesLowered {
    /** A lazy list item's content from its compiled body (LazyItemScope, Composer, changed flags), kept under [key]. */
    fun ComposableLambdaImpl(key: Int, block: Any, tracked: Boolean): @Composable LazyItemScope.() -> Unit {
        val lambda = composableLambdaInstance(key, tracked, block)
        return { lambda(this, currentComposer, 0) }
    }
}

package io.element.android.x.di

import com.bumble.appyx.core.node.Node
import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter
import io.element.android.libraries.matrix.impl.RustMatrixClient
import kotlin.reflect.KClass

/** The graph of one signed-in session, built around its client; it provides the signed-in screens. */
interface SessionGraph {
    fun nodeFactories(): Map<KClass<out Node>, AssistedNodeFactory<*>>

    /** The session's date formatter, for the screens that the graph's factories do not build. */
    fun dateFormatter(): DefaultDateFormatter

    /** Where the session's screens start calls, for the screens that the graph's factories do not build. */
    fun elementCallEntryPoint(): DefaultElementCallEntryPoint

    interface Factory {
        fun create(client: RustMatrixClient): SessionGraph
    }
}

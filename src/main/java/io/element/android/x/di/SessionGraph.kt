package io.element.android.x.di

import com.bumble.appyx.core.node.Node
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.matrix.impl.RustMatrixClient
import kotlin.reflect.KClass

/** The graph of one signed-in session, built around its client; it provides the signed-in screens. */
interface SessionGraph {
    fun nodeFactories(): Map<KClass<out Node>, AssistedNodeFactory<*>>

    interface Factory {
        fun create(client: RustMatrixClient): SessionGraph
    }
}

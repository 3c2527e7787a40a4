package io.element.android.features.login.impl.di

import com.bumble.appyx.core.node.Node
import io.element.android.libraries.architecture.AssistedNodeFactory
import kotlin.reflect.KClass

/** The graph of signing in with a QR code: the screen factories of that flow. */
interface QrCodeLoginGraph {
    fun nodeFactories(): Map<KClass<out Node>, AssistedNodeFactory<*>>
}

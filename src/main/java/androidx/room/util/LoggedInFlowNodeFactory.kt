package androidx.room.util

import dev.zacsweers.metro.Provider
import io.element.android.appnav.LoggedInFlowNode

/**
 * The project's factory function that the app graph names under this package: it makes the logged-in flow node's
 * factory from its providers, in the order the node reads them.
 */
fun create(vararg providers: Provider<*>): LoggedInFlowNode.MetroFactory = LoggedInFlowNode.MetroFactory(*providers)

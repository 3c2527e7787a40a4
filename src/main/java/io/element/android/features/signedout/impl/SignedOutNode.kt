package io.element.android.features.signedout.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider

/** The screen shown when a session was signed out. */
class SignedOutNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: SignedOutPresenter.Factory,
) : Node(buildContext, plugins = plugins) {
    /** Holder of the one provider that [SignedOutNode] and the nodes merged with it read as `presenterFactory`. */
    class MetroFactory(@JvmField val presenterFactory: Provider<*>)
}

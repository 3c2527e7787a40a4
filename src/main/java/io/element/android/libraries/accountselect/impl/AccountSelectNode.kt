package io.element.android.libraries.accountselect.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider

class AccountSelectNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: AccountSelectPresenter.Factory.Impl,
) : Node(buildContext, plugins = plugins) {
    /**
     * Holds one presenter factory for an assisted node factory. Several screens share this class:
     * each reads [presenterFactory] and casts what it gives to its own presenter factory.
     */
    class MetroFactory(
        @JvmField val presenterFactory: Provider<*>,
    )
}

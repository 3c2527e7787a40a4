/*
 * Builds nodes by integer id: Impl stores classId and an untyped delegateFactory, and create
 * switches on classId to build one of seven node types from the given build context and plugins.
 * Case 0 casts the delegate to Path.Companion, its delegate to a Provider, and the result to
 * LinkPresenter, so a mismatched delegate fails with ClassCastException only when create runs. Ids
 * 1 to 5 build nodes with no dependency, and every other id, negative ones included, builds
 * ResetIdentityRootNode.
 */
package io.element.android.features.preferences.impl.about

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import dz.nextbit.amin.merged.Path
import io.element.android.features.licenses.impl.details.DependenciesDetailsNode
import io.element.android.features.linknewdevice.impl.screens.confirmation.CodeConfirmationNode
import io.element.android.features.linknewdevice.impl.screens.error.ErrorNode
import io.element.android.features.login.impl.screens.classic.root.RootNode
import io.element.android.features.login.impl.screens.qrcode.confirmation.QrCodeConfirmationNode
import io.element.android.features.messages.impl.link.LinkPresenter
import io.element.android.features.securebackup.impl.reset.root.ResetIdentityRootNode
import io.element.android.libraries.architecture.AssistedNodeFactory

interface AboutNodeAssistedFactory : AssistedNodeFactory<Node> {
    /**
     * Shared node factory: [classId] picks the node that [create] builds. Only the about screen
     * (0) takes a dependency, from the provider its delegate holds; the other nodes take none.
     */
    class Impl(private val classId: Int, private val delegateFactory: Any) : AboutNodeAssistedFactory {
        override fun create(buildContext: BuildContext, plugins: List<Plugin>): Node = when (classId) {
            // The provider is invoked again on every call, so each AboutNode gets what the
            // provider returns at that moment, not an instance kept by this factory.
            0 -> AboutNode(buildContext, plugins, ((delegateFactory as Path.Companion).delegate as Provider<*>).invoke() as LinkPresenter)
            1 -> DependenciesDetailsNode(buildContext, plugins)
            2 -> CodeConfirmationNode(buildContext, plugins)
            3 -> ErrorNode(buildContext, plugins)
            4 -> RootNode(buildContext, plugins)
            5 -> QrCodeConfirmationNode(buildContext, plugins)
            else -> ResetIdentityRootNode(buildContext, plugins)
        }
    }
}

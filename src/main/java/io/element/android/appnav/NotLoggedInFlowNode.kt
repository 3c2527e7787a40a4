package io.element.android.appnav

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.login.impl.DefaultLoginEntryPoint
import io.element.android.features.login.impl.LoginFlowNode
import java.io.Serializable

/** The flow shown while no session is signed in: the login flow, whose sign-in stores the session. */
class NotLoggedInFlowNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val backstack: BackStack<NavTarget>,
    private val loginEntryPoint: DefaultLoginEntryPoint,
) : ParentNode<NotLoggedInFlowNode.NavTarget>(navModel = backstack, buildContext = buildContext, plugins = plugins) {
    constructor(buildContext: BuildContext, plugins: List<Plugin>, loginEntryPoint: DefaultLoginEntryPoint) : this(
        buildContext,
        plugins,
        BackStack(initialElement = NavTarget.LoginFlow, savedStateMap = buildContext.savedStateMap),
        loginEntryPoint,
    )

    sealed interface NavTarget : Serializable {
        data object LoginFlow : NavTarget
    }

    /** What the flow asks of its parent: to open the bug report. */
    interface Callback : Plugin {
        fun navigateToBugReport()
    }

    /** The root's callback among this node's plugins, or null. */
    @JvmField val callback: RootFlowNode.NotLoggedInCallback? = plugins.filterIsInstance<RootFlowNode.NotLoggedInCallback>().firstOrNull()

    /** Hands the login flow's requests of the flow [`this$0`] on to its parent. */
    class LoginCallback(@JvmField val `this$0`: NotLoggedInFlowNode) : LoginFlowNode.Callback {
        override fun navigateToBugReport() {
            `this$0`.plugins.filterIsInstance<Callback>().forEach { it.navigateToBugReport() }
        }
    }

    private val loginCallback = LoginCallback(this)

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node =
        when (navTarget) {
            NavTarget.LoginFlow -> loginEntryPoint.createNode(this, buildContext, loginCallback)
        }

    @Composable
    override fun View(modifier: Modifier) {
        Children(navModel = backstack, modifier = modifier)
    }

    /**
     * Holds providers by position: the graph builds it with the login entry point and four more for this node, and
     * with four for other assisted factories (sync orchestrator, presenters, the user profile flow), whose slots
     * then carry what those read from them.
     */
    class MetroFactory(
        @JvmField val loginEntryPoint: Provider<*>?,
        @JvmField val imageLoaderHolder: Provider<*>,
        @JvmField val analyticsColdStartWatcher: Provider<*>,
        @JvmField val featureFlagService: Provider<*>,
        @JvmField val announcementService: Provider<*>,
    ) : Factory<Any> {
        override fun invoke(): Any = throw UnsupportedOperationException("built only with its assisted arguments")

        constructor(
            imageLoaderHolder: Provider<*>,
            analyticsColdStartWatcher: Provider<*>,
            featureFlagService: Provider<*>,
            announcementService: Provider<*>,
        ) : this(null, imageLoaderHolder, analyticsColdStartWatcher, featureFlagService, announcementService)
    }
}

/*
 * Picks between the lock screen set-up flow and the settings flow and hosts the chosen one in a
 * back stack. The public constructor looks for a Target among the plugins and uses the first one
 * it finds as the stack's first element. With none it starts at Settings, and it restores saved
 * navigation from the build context. resolve builds the child node from the plugins' bindings.
 * Only the set-up flow receives the caller's Callback plugins, so it is the only child that can
 * report that it finished.
 */
package io.element.android.features.lockscreen.impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsFlowNode
import io.element.android.features.lockscreen.impl.setup.LockScreenSetupFlowNode
import io.element.android.libraries.architecture.bindingsOf
import io.element.android.libraries.architecture.createNode

/**
 * The lock screen flow, entered from [DefaultLockScreenEntryPoint]: the set-up flow or the settings
 * flow, as the [DefaultLockScreenEntryPoint.Target] among its plugins says (the settings when none).
 */
class LockScreenFlowNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val backstack: BackStack<DefaultLockScreenEntryPoint.Target>,
) : ParentNode<DefaultLockScreenEntryPoint.Target>(navModel = backstack, buildContext = buildContext, plugins = plugins) {
    /**
     * The back stack is built here and passed to the private constructor because the superclass
     * call already needs it as navModel.
     */
    constructor(buildContext: BuildContext, plugins: List<Plugin>) : this(
        buildContext,
        plugins,
        BackStack(
            initialElement = plugins.filterIsInstance<DefaultLockScreenEntryPoint.Target>().firstOrNull() ?: DefaultLockScreenEntryPoint.Target.Settings,
            savedStateMap = buildContext.savedStateMap,
        ),
    )

    override fun resolve(navTarget: DefaultLockScreenEntryPoint.Target, buildContext: BuildContext): Node {
        // These are collected for every target, but only the Setup branch uses them. The list is
        // empty when the caller passed no Callback.
        val callbacks = plugins.filterIsInstance<LockScreenSetupFlowNode.Callback>()
        return when (navTarget) {
            DefaultLockScreenEntryPoint.Target.Setup -> bindingsOf(plugins).createNode<LockScreenSetupFlowNode>(buildContext, callbacks)
            DefaultLockScreenEntryPoint.Target.Settings -> bindingsOf(plugins).createNode<LockScreenSettingsFlowNode>(buildContext)
        }
    }

    @Composable
    override fun View(modifier: Modifier) {
        // Children renders the child node of the back stack's active element.
        Children(navModel = backstack, modifier = modifier)
    }

    /** The node needs no dependency, so its factory holds none. */
    class MetroFactory
}

/*
 * Hosts the settings screen and the two set-up steps it opens in one back stack that starts at
 * Settings. The settings node receives a LockScreenSettingsCallback whose two actions push
 * SetupPin or SetupDuress. Each set-up node receives a SetupDoneCallback that pops the stack, so a
 * finished set-up returns to the settings screen. Navigation state is kept in the build context's
 * saved state map.
 */
package io.element.android.features.lockscreen.impl.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import com.bumble.appyx.navmodel.backstack.operation.pop
import com.bumble.appyx.navmodel.backstack.operation.push
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.lockscreen.impl.setup.pattern.AminDuressSetupNode
import io.element.android.features.lockscreen.impl.setup.pin.SetupPinNode
import io.element.android.libraries.architecture.bindingsOf
import io.element.android.libraries.architecture.createNode
import java.io.Serializable

/**
 * The lock screen settings flow: the settings screen, whose rows open the unlock pattern and the
 * duress pattern set-up; a finished set-up returns to the settings.
 */
class LockScreenSettingsFlowNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val backstack: BackStack<NavTarget>,
    val pinCodeManager: DefaultPinCodeManager,
) : ParentNode<LockScreenSettingsFlowNode.NavTarget>(navModel = backstack, buildContext = buildContext, plugins = plugins) {
    constructor(buildContext: BuildContext, plugins: List<Plugin>, pinCodeManager: DefaultPinCodeManager) : this(
        buildContext,
        plugins,
        BackStack(initialElement = NavTarget.Settings, savedStateMap = buildContext.savedStateMap),
        pinCodeManager,
    )

    /**
     * Targets are Serializable so the back stack can store them in the saved state map and bring
     * them back.
     */
    sealed interface NavTarget : Serializable {
        data object Settings : NavTarget
        data object SetupPin : NavTarget
        data object SetupDuress : NavTarget
    }

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node {
        val bindings = bindingsOf(plugins)
        // Each set-up is pushed on top of Settings, so a single pop removes the set-up and shows
        // the settings again.
        val done = SetupDoneCallback { backstack.pop() }
        return when (navTarget) {
            // The child's plugin list holds only this callback. The graph that builds the child
            // comes from this node's own plugins.
            NavTarget.Settings -> bindings.createNode<LockScreenSettingsNode>(
                buildContext,
                listOf(
                    LockScreenSettingsCallback(
                        { backstack.push(NavTarget.SetupPin) },
                        { backstack.push(NavTarget.SetupDuress) },
                    ),
                ),
            )
            // The unlock pattern step and the duress step below share the same done-callback, so
            // both finish the same way.
            NavTarget.SetupPin -> bindings.createNode<SetupPinNode>(buildContext, listOf(done))
            NavTarget.SetupDuress -> bindings.createNode<AminDuressSetupNode>(buildContext, listOf(done))
        }
    }

    @Composable
    override fun View(modifier: Modifier) {
        // Only the back stack's active element is rendered, so a pushed set-up replaces the
        // settings screen on screen.
        Children(navModel = backstack, modifier = modifier)
    }
}

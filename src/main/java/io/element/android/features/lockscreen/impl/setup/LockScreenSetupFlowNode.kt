/*
 * Runs the lock screen set-up as a back stack that starts at the unlock pattern step. When the
 * pattern step reports done through its SetupDoneCallback, the biometric step is pushed if the
 * biometric manager reports an available authenticator; otherwise the set-up ends at once. The
 * biometric step reports through BiometricSetupCallback, which also ends the set-up. Ending means
 * calling onSetupDone on every Callback among this node's plugins.
 */
package io.element.android.features.lockscreen.impl.setup

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import com.bumble.appyx.navmodel.backstack.operation.push
import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.lockscreen.impl.settings.SetupDoneCallback
import io.element.android.features.lockscreen.impl.setup.biometric.SetupBiometricNode
import io.element.android.features.lockscreen.impl.setup.pin.SetupPinNode
import io.element.android.libraries.architecture.bindingsOf
import io.element.android.libraries.architecture.createNode
import java.io.Serializable

/**
 * The lock screen set-up flow: the unlock pattern, then the biometric step when the device offers
 * one; at the end the [Callback] plugins are told.
 */
class LockScreenSetupFlowNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val backstack: BackStack<NavTarget>,
    val pinCodeManager: DefaultPinCodeManager,
    val biometricAuthenticatorManager: DefaultBiometricAuthenticatorManager,
) : ParentNode<LockScreenSetupFlowNode.NavTarget>(navModel = backstack, buildContext = buildContext, plugins = plugins) {
    /**
     * The public constructor always starts at SetupPin and restores saved navigation from the
     * build context.
     */
    constructor(
        buildContext: BuildContext,
        plugins: List<Plugin>,
        pinCodeManager: DefaultPinCodeManager,
        biometricAuthenticatorManager: DefaultBiometricAuthenticatorManager,
    ) : this(
        buildContext,
        plugins,
        BackStack(initialElement = NavTarget.SetupPin, savedStateMap = buildContext.savedStateMap),
        pinCodeManager,
        biometricAuthenticatorManager,
    )

    /**
     * As a fun interface it lets a caller pass a lambda as the plugin.
     */
    fun interface Callback : Plugin {
        fun onSetupDone()
    }

    sealed interface NavTarget : Serializable {
        data object SetupPin : NavTarget
        data object SetupBiometric : NavTarget
    }

    /**
     * With no Callback among the plugins this does nothing, and the flow stays on its last step.
     */
    private fun onSetupDone() = plugins.filterIsInstance<Callback>().forEach { it.onSetupDone() }

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node {
        val bindings = bindingsOf(plugins)
        return when (navTarget) {
            NavTarget.SetupPin -> bindings.createNode<SetupPinNode>(
                buildContext,
                listOf(
                    SetupDoneCallback {
                        // The check runs when the pattern step finishes, not when the node is
                        // built, so the manager's answer at that moment decides.
                        if (biometricAuthenticatorManager.hasAvailableAuthenticator) backstack.push(NavTarget.SetupBiometric) else onSetupDone()
                    },
                ),
            )
            // This target is reached only through the push above, so the biometric step always
            // comes after a finished pattern step.
            NavTarget.SetupBiometric -> bindings.createNode<SetupBiometricNode>(
                buildContext,
                listOf(BiometricSetupCallback { onSetupDone() }),
            )
        }
    }

    @Composable
    override fun View(modifier: Modifier) {
        // Children shows only the active step, so a pushed biometric step covers the pattern step.
        Children(navModel = backstack, modifier = modifier)
    }
}

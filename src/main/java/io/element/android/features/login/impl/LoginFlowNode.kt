package io.element.android.features.login.impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import com.bumble.appyx.navmodel.backstack.operation.push
import io.element.android.features.login.impl.accountprovider.AccountProviderDataSource
import io.element.android.features.login.impl.classic.DefaultElementClassicConnection
import io.element.android.features.login.impl.qrcode.QrCodeLoginFlowNode
import io.element.android.features.login.impl.screens.aminregister.AminRegisterNode
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordNode
import io.element.android.features.login.impl.screens.onboarding.OnBoardingNode
import io.element.android.features.preferences.impl.DefaultPreferencesEntryPoint
import io.element.android.features.preferences.impl.developer.appsettings.AppDeveloperSettingsNode
import io.element.android.libraries.architecture.bindingsOf
import io.element.android.libraries.architecture.createNode
import io.element.android.libraries.oauth.impl.DefaultOAuthActionFlow
import kotlinx.coroutines.CoroutineScope
import java.io.Serializable

/**
 * The flow shown while no account is signed in: it starts on the onboarding screen, from which the
 * user creates an account, signs in with a password or with a QR code, reports a problem or, in a
 * non-release build, opens the developer options.
 */
class LoginFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val accountProviderDataSource: AccountProviderDataSource,
    private val oAuthActionFlow: DefaultOAuthActionFlow,
    private val appCoroutineScope: CoroutineScope,
    private val elementClassicConnection: DefaultElementClassicConnection,
    private val preferencesEntryPoint: DefaultPreferencesEntryPoint,
) : ParentNode<LoginFlowNode.NavTarget>(
    navModel = BackStack<NavTarget>(initialElement = NavTarget.OnBoarding(showBackButton = false), savedStateMap = buildContext.savedStateMap),
    buildContext = buildContext,
    plugins = plugins,
) {
    @Suppress("UNCHECKED_CAST")
    val backstack: BackStack<NavTarget> get() = navModel as BackStack<NavTarget>

    /** What the flow hands back to the node that shows it. */
    interface Callback : Plugin {
        fun navigateToBugReport()
    }

    sealed interface NavTarget : Serializable {
        data class OnBoarding(@JvmField val showBackButton: Boolean) : NavTarget
        data object AminRegister : NavTarget
        class LoginPassword : NavTarget
        data object QrCode : NavTarget
        data object AppDeveloperSettings : NavTarget
    }

    /** Children are built by the graph that built this node. */
    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node {
        val bindings = bindingsOf(plugins)
        return when (navTarget) {
            is NavTarget.OnBoarding -> {
                val callback = object : OnBoardingNode.Callback {
                    override fun onCreateAccount() = backstack.push(NavTarget.AminRegister)
                    override fun onSignIn() = backstack.push(NavTarget.LoginPassword())
                    override fun onSignInWithQrCode() = backstack.push(NavTarget.QrCode)
                    override fun onReportProblem() {
                        plugins.filterIsInstance<Callback>().forEach { it.navigateToBugReport() }
                    }
                    override fun onOpenDeveloperSettings() = backstack.push(NavTarget.AppDeveloperSettings)
                }
                bindings.createNode<OnBoardingNode>(buildContext, listOf(callback))
            }
            NavTarget.AminRegister -> bindings.createNode<AminRegisterNode>(buildContext)
            is NavTarget.LoginPassword -> bindings.createNode<LoginPasswordNode>(buildContext)
            NavTarget.QrCode -> bindings.createNode<QrCodeLoginFlowNode>(buildContext)
            NavTarget.AppDeveloperSettings -> bindings.createNode<AppDeveloperSettingsNode>(buildContext)
        }
    }

    @Composable
    override fun View(modifier: Modifier) {
        Children(navModel = backstack, modifier = modifier)
    }
}

package io.element.android.features.login.impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import io.element.android.appnav.NotLoggedInFlowNode
import io.element.android.features.login.impl.accountprovider.AccountProviderDataSource
import io.element.android.features.login.impl.classic.DefaultElementClassicConnection
import io.element.android.features.login.impl.qrcode.QrCodeLoginFlowNode
import io.element.android.features.login.impl.screens.aminregister.AminRegisterNode
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordNode
import io.element.android.features.login.impl.screens.onboarding.OnBoardingNode
import io.element.android.features.logout.impl.LogoutNodeFunctionReference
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
    @JvmField val backstack: BackStack<NavTarget> = navModel as BackStack<NavTarget>

    /** The not-logged-in flow's callback among this node's plugins, or null. */
    @JvmField val callback: NotLoggedInFlowNode.LoginCallback? = plugins.filterIsInstance<NotLoggedInFlowNode.LoginCallback>().firstOrNull()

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
            is NavTarget.OnBoarding -> bindings.createNode<OnBoardingNode>(buildContext, listOf(OnBoardingFlowCallback(this, navTarget)))
            NavTarget.AminRegister -> bindings.createNode<AminRegisterNode>(buildContext)
            is NavTarget.LoginPassword -> bindings.createNode<LoginPasswordNode>(buildContext)
            NavTarget.QrCode -> bindings.createNode<QrCodeLoginFlowNode>(buildContext, listOf(QrCodeLoginCallback(this)))
            NavTarget.AppDeveloperSettings -> bindings.createNode<AppDeveloperSettingsNode>(buildContext)
        }
    }

    @Composable
    override fun View(modifier: Modifier) {
        Children(navModel = backstack, modifier = modifier)
    }

    /** The QR code sign-in flow's link to this flow [`this$0`], which it leaves by popping this flow's back stack. */
    class QrCodeLoginCallback(@JvmField val `this$0`: LoginFlowNode) : Plugin
}

/**
 * Where the onboarding screen of [`$navTarget`] in the flow [`this$0`] leads; each action runs through the shared
 * function reference that holds its body.
 */
class OnBoardingFlowCallback(
    @JvmField val `this$0`: LoginFlowNode,
    @JvmField val `$navTarget`: LoginFlowNode.NavTarget,
) : OnBoardingNode.Callback {
    private fun run(classId: Int, name: String) {
        LogoutNodeFunctionReference(0, this, javaClass, name, "$name()V", 0, classId).invoke()
    }

    override fun onCreateAccount() = run(2, "onCreateAccount")

    override fun onSignIn() = run(5, "onSignIn")

    override fun onSignInWithQrCode() = run(3, "onSignInWithQrCode")

    override fun onReportProblem() = run(4, "onReportProblem")

    override fun onOpenDeveloperSettings() = run(7, "onOpenDeveloperSettings")
}

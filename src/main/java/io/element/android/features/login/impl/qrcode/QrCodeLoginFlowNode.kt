package io.element.android.features.login.impl.qrcode

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import com.bumble.appyx.navmodel.backstack.operation.push
import io.element.android.features.login.impl.LoginFlowNode
import io.element.android.features.login.impl.di.QrCodeLoginBindings
import io.element.android.features.login.impl.screens.qrcode.error.QrCodeErrorNode
import io.element.android.features.login.impl.screens.qrcode.intro.QrCodeIntroNode
import io.element.android.features.login.impl.screens.qrcode.scan.QrCodeScanNode
import io.element.android.libraries.architecture.createNode
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.auth.qrlogin.QrCodeLoginStep
import io.element.android.x.di.AppGraph
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.Serializable

/**
 * The flow of signing in with a QR code: the introduction, the scan, and the error when the sign-in fails; its screens
 * come from the QR code login graph. It leaves through the login flow's back stack ([callback]).
 */
class QrCodeLoginFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val appGraph: AppGraph.Impl,
    private val coroutineDispatchers: CoroutineDispatchers,
) : ParentNode<QrCodeLoginFlowNode.NavTarget>(
    navModel = BackStack<NavTarget>(initialElement = NavTarget.Initial, savedStateMap = buildContext.savedStateMap),
    buildContext = buildContext,
    plugins = plugins,
) {
    sealed interface NavTarget : Serializable {
        data object Initial : NavTarget
        data object QrCodeScan : NavTarget
        data object Error : NavTarget
    }

    @Suppress("UNCHECKED_CAST")
    @JvmField val backstack: BackStack<NavTarget> = navModel as BackStack<NavTarget>

    @JvmField val callback: LoginFlowNode.QrCodeLoginCallback = plugins.filterIsInstance<LoginFlowNode.QrCodeLoginCallback>().first()

    private val graph = appGraph.create()

    @JvmField val `qrCodeLoginManager$delegate`: Lazy<DefaultQrCodeLoginManager> = lazy { (graph as QrCodeLoginBindings).qrCodeLoginManager() }

    val qrCodeLoginManager: DefaultQrCodeLoginManager get() = `qrCodeLoginManager$delegate`.value

    /** The sign-in with a scanned code while it runs, else null. */
    @JvmField var authenticationJob: Job? = null

    override fun onBuilt() {
        super.onBuilt()
        lifecycleScope.launch {
            qrCodeLoginManager.currentLoginStep.collect { step -> if (step is QrCodeLoginStep.Failed) backstack.push(NavTarget.Error) }
        }
    }

    /** Signs in with the code the scan read. */
    fun startAuthentication(qrCodeData: String) {
        authenticationJob = lifecycleScope.launch(coroutineDispatchers.io) { qrCodeLoginManager.authenticate(qrCodeData) }
    }

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = when (navTarget) {
        NavTarget.Initial -> graph.createNode<QrCodeIntroNode>(buildContext, listOf(QrCodeIntroCallback(this)))
        NavTarget.QrCodeScan -> graph.createNode<QrCodeScanNode>(buildContext, listOf(QrCodeScanCallback(this)))
        NavTarget.Error -> graph.createNode<QrCodeErrorNode>(buildContext, listOf(QrCodeErrorCallback(this)))
    }

    @Composable
    override fun View(modifier: Modifier) {
        Children(navModel = backstack, modifier = modifier)
    }
}

/** What the introduction asks of the flow [`this$0`]: go back, or scan. */
class QrCodeIntroCallback(@JvmField val `this$0`: QrCodeLoginFlowNode) : Plugin

/** What the scan asks of the flow [`this$0`]: go back, or sign in with the code read. */
class QrCodeScanCallback(@JvmField val `this$0`: QrCodeLoginFlowNode) : Plugin

/** What the confirmation of the sign-in asks of the flow [`this$0`]: start again. */
class QrCodeConfirmationCallback(@JvmField val `this$0`: QrCodeLoginFlowNode) : Plugin

/** What the error screen asks of the flow [`this$0`]: try again from the start, or leave the QR code sign-in. */
class QrCodeErrorCallback(@JvmField val `this$0`: QrCodeLoginFlowNode) : Plugin

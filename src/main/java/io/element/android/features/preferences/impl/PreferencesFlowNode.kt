/*
 * Runs the settings navigation as an Appyx parent node over a back stack that starts at the
 * settings root. The root node's callback pushes a Screen target for the tapped row. resolve then
 * maps each row to the node it builds, mostly through the bindings found among the plugins; screen
 * lock goes through the lock screen entry point instead. Sign-out gets a callback object tied back
 * to this node. The back stack is restored from the build context's saved state, so every target
 * must stay Serializable.
 */
package io.element.android.features.preferences.impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import com.bumble.appyx.navmodel.backstack.operation.push
import dev.zacsweers.metro.Provider
import dz.nextbit.amin.merged.ByteString
import dz.nextbit.amin.merged.Lock
import dz.nextbit.amin.merged.Path
import io.element.android.appnav.LoggedInFlowNode
import io.element.android.features.deactivation.impl.AccountDeactivationNode
import io.element.android.features.licenses.impl.DependenciesFlowNode
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint
import io.element.android.features.logout.impl.LogoutNode
import io.element.android.features.logout.impl.LogoutNodeFunctionReference
import io.element.android.features.preferences.impl.about.AboutNode
import io.element.android.features.preferences.impl.analytics.AnalyticsSettingsNode
import io.element.android.features.preferences.impl.developer.DeveloperSettingsNode
import io.element.android.features.preferences.impl.labs.LabsNode
import io.element.android.features.preferences.impl.location.LocationSettingsNode
import io.element.android.features.preferences.impl.root.PreferencesRootNode
import io.element.android.features.preferences.impl.root.PreferencesRootNode.Row
import io.element.android.libraries.architecture.bindingsOf
import io.element.android.libraries.architecture.createNode
import kotlinx.io.files.NioMover
import java.io.Serializable

/**
 * The settings flow: the root of the settings and the screens it opens; the lock screen and the
 * other features' entry points are the features it opens.
 */
class PreferencesFlowNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val backstack: BackStack<NavTarget>,
    val lockScreenEntryPoint: DefaultLockScreenEntryPoint,
    val featureEntryPoints: List<Any>,
) : ParentNode<PreferencesFlowNode.NavTarget>(navModel = backstack, buildContext = buildContext, plugins = plugins) {
    /**
     * The public constructor creates the back stack at Root, restored from the build context's
     * saved state map, and gathers the six entry points into featureEntryPoints in parameter
     * order.
     */
    constructor(
        buildContext: BuildContext,
        plugins: List<Plugin>,
        lockScreenEntryPoint: DefaultLockScreenEntryPoint,
        featureEntryPoint1: ByteString.Companion,
        featureEntryPoint2: Path.Companion,
        featureEntryPoint3: ByteString.Companion,
        featureEntryPoint4: NioMover,
        featureEntryPoint5: DependenciesFlowNode.MetroFactory,
        featureEntryPoint6: Lock,
    ) : this(
        buildContext,
        plugins,
        BackStack(initialElement = NavTarget.Root, savedStateMap = buildContext.savedStateMap),
        lockScreenEntryPoint,
        listOf(featureEntryPoint1, featureEntryPoint2, featureEntryPoint3, featureEntryPoint4, featureEntryPoint5, featureEntryPoint6),
    )

    /** What the settings ask of the flow that opened them. */
    interface Callback : Plugin {
        // Implementations are found among the plugins and decide how secure backup is opened.
        fun navigateToSecureBackup()
    }

    /**
     * Takes the first LoggedInFlowNode.PreferencesCallback among the plugins, or null when none
     * was passed; any later ones are ignored.
     */
    @JvmField val callback: LoggedInFlowNode.PreferencesCallback? = plugins.filterIsInstance<LoggedInFlowNode.PreferencesCallback>().firstOrNull()

    /**
     * Targets are Serializable because the back stack saves them into the build context's saved
     * state map.
     */
    sealed interface NavTarget : Serializable {
        data object Root : NavTarget

        /** The screen that a row of the settings root opens. */
        data class Screen(val row: Row) : NavTarget
    }

    /**
     * Each call builds a fresh node for the target; the when over Row is an expression with no
     * else, so every new Row value needs its own branch here.
     */
    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = when (navTarget) {
        // The root gets a callback that pushes a Screen for the chosen row on top of the root, so
        // popping the stack returns to the root.
        NavTarget.Root -> bindingsOf(plugins).createNode<PreferencesRootNode>(
            buildContext,
            listOf(PreferencesRootNode.Callback { row -> backstack.push(NavTarget.Screen(row)) }),
        )
        is NavTarget.Screen -> when (navTarget.row) {
            // Screen lock is the only row built through an entry point, opened at its Settings
            // target with this node's plugins.
            Row.ScreenLock -> lockScreenEntryPoint.createNode(plugins, buildContext, DefaultLockScreenEntryPoint.Target.Settings)
            Row.LocationSharing -> bindingsOf(plugins).createNode<LocationSettingsNode>(buildContext)
            Row.Analytics -> bindingsOf(plugins).createNode<AnalyticsSettingsNode>(buildContext)
            Row.Labs -> bindingsOf(plugins).createNode<LabsNode>(buildContext)
            Row.About -> bindingsOf(plugins).createNode<AboutNode>(buildContext)
            Row.DeveloperOptions -> bindingsOf(plugins).createNode<DeveloperSettingsNode>(buildContext)
            // Sign-out alone gets a callback, a PreferencesLogoutCallback bound to this node, so
            // the logout screen can ask for secure backup.
            Row.SignOut -> bindingsOf(plugins).createNode<LogoutNode>(buildContext, listOf(PreferencesLogoutCallback(this)))
            Row.DeactivateAccount -> bindingsOf(plugins).createNode<AccountDeactivationNode>(buildContext)
        }
    }

    @Composable
    override fun View(modifier: Modifier) {
        // Children draws the node for the back stack's current target, using the given modifier.
        Children(navModel = backstack, modifier = modifier)
    }

    /**
     * Holds the providers of the node's dependencies. The shared node factories read only
     * [lockScreenEntryPoint], casting what it gives to the type their node takes.
     */
    class MetroFactory(@JvmField val lockScreenEntryPoint: Provider<*>) {
        /**
         * Takes all seven providers but keeps only the lock screen one; the six feature entry
         * point providers are not stored.
         */
        constructor(
            lockScreenEntryPoint: Provider<*>,
            featureEntryPoint1: Provider<*>,
            featureEntryPoint2: Provider<*>,
            featureEntryPoint3: Provider<*>,
            featureEntryPoint4: Provider<*>,
            featureEntryPoint5: Provider<*>,
            featureEntryPoint6: Provider<*>,
        ) : this(lockScreenEntryPoint)
    }
}

/** The sign-out screen's callback: the secure backup it asks for is opened by the flow that opened the settings. */
class PreferencesLogoutCallback(@JvmField val `this$0`: PreferencesFlowNode) : LogoutNode.Callback {
    override fun navigateToSecureBackup() {
        // Builds a LogoutNodeFunctionReference for navigateToSecureBackup with this callback as
        // receiver and invokes it at once.
        LogoutNodeFunctionReference(0, this, javaClass, "navigateToSecureBackup", "navigateToSecureBackup()V", 0, 0).invoke()
    }
}

package io.element.android.appnav

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import com.bumble.appyx.navmodel.backstack.activeElement
import com.bumble.appyx.navmodel.backstack.operation.newRoot
import com.bumble.appyx.navmodel.backstack.operation.push
import coil3.disk.RealDiskCache
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.appnav.intent.resolveForRoom
import io.element.android.appnav.intent.resolveForUser
import io.element.android.appnav.intent.restoreClients
import io.element.android.appnav.root.RootNavStateFlowFactory
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.migration.impl.MigrationPresenter
import io.element.android.features.rageshake.impl.bugreport.BugReportFlowNode
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.architecture.bindingsOf
import io.element.android.libraries.architecture.createNode
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.x.di.AppGraph
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.io.Serializable

/**
 * The root of the node tree: first runs the startup migrations behind the migration screen, then shows the
 * signed-in session's flow when a session is stored, the not-logged-in flow (sign in, register) when none is, as
 * the stored sessions change.
 */
class RootFlowNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @JvmField val backstack: BackStack<NavTarget>,
    private val navStateFlowFactory: RootNavStateFlowFactory,
    private val matrixSessionCache: MatrixSessionCache,
    private val sessionStore: DatabaseSessionStore,
    private val permalinkSessionResolver: RealDiskCache.RealEditor,
) : ParentNode<RootFlowNode.NavTarget>(navModel = backstack, buildContext = buildContext, plugins = plugins) {
    constructor(
        buildContext: BuildContext,
        plugins: List<Plugin>,
        navStateFlowFactory: RootNavStateFlowFactory,
        matrixSessionCache: MatrixSessionCache,
        sessionStore: DatabaseSessionStore,
        permalinkSessionResolver: RealDiskCache.RealEditor,
    ) : this(
        buildContext,
        plugins,
        BackStack(initialElement = NavTarget.SplashScreen, savedStateMap = buildContext.savedStateMap),
        navStateFlowFactory,
        matrixSessionCache,
        sessionStore,
        permalinkSessionResolver,
    )

    sealed interface NavTarget : Serializable {
        data object SplashScreen : NavTarget
        data object NotLoggedInFlow : NavTarget
        data class LoggedInFlow(val sessionId: String) : NavTarget
        data object BugReport : NavTarget
    }

    /** Lets the not-logged-in flow open the bug report on top of the root [`this$0`]. */
    class NotLoggedInCallback(@JvmField val `this$0`: RootFlowNode) : NotLoggedInFlowNode.Callback {
        override fun navigateToBugReport() {
            `this$0`.backstack.push(NavTarget.BugReport)
        }
    }

    private val notLoggedInCallback = NotLoggedInCallback(this)

    /** The login parameters of a login link the root is yet to hand on, or null. */
    @JvmField var pendingLoginParams: Any? = null

    /** Whether the startup migrations have run; until then the root shows the migration screen. */
    private val migrationDone = MutableStateFlow(false)

    override fun onBuilt() {
        super.onBuilt()
        lifecycleScope.launch {
            migrationDone.first { it }
            permalinkSessionResolver.restoreClients(storedSessionIds())
            navStateFlowFactory.create().collect { navState ->
                // A stored session whose client cannot be restored shows the sign-in flow again.
                val sessionId = navState.sessionId?.takeIf { matrixSessionCache.getOrRestore(it).isSuccess }
                backstack.newRoot(if (sessionId == null) NavTarget.NotLoggedInFlow else NavTarget.LoggedInFlow(sessionId))
            }
        }
    }

    private suspend fun storedSessionIds(): List<String> = sessionStore.sessionsFlow().first().map { it.userId }

    /** The link or share handed to the app, held for the signed-in session's flow. */
    private val incomingIntent = IncomingIntent()

    /**
     * Opens a link to a room or a user (a matrix.to link, or a bare `!room`, `#alias` or `@user` id) in the signed-in
     * session that can open it: the one in the room, or the one with a direct chat with the user; else, and for a
     * share, in the session shown. That session's flow then opens what the intent holds.
     */
    fun handleIntent(intent: Intent) {
        val link = intent.dataString
        if (link == null && intent.action != Intent.ACTION_SEND) return
        val identifier = link?.let { Uri.decode(it.substringAfterLast("#/")).substringBefore('?').substringBefore("/$") }.orEmpty()
        lifecycleScope.launch {
            migrationDone.first { it }
            val sessionIds = storedSessionIds()
            val sessionId = when (identifier.firstOrNull()) {
                '@' -> permalinkSessionResolver.resolveForUser(UserId(identifier), sessionIds)
                '!' -> permalinkSessionResolver.resolveForRoom(RoomIdOrAlias.Id(RoomId(identifier)), sessionIds)
                '#' -> permalinkSessionResolver.resolveForRoom(RoomIdOrAlias.Alias(identifier), sessionIds)
                else -> null
            }?.value ?: sessionIds.lastOrNull() ?: return@launch
            if (backstack.activeElement != NavTarget.LoggedInFlow(sessionId)) backstack.newRoot(NavTarget.LoggedInFlow(sessionId))
            incomingIntent.intent.value = intent
        }
    }

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node {
        val bindings = bindingsOf(plugins)
        return when (navTarget) {
            NavTarget.SplashScreen -> Node(buildContext, plugins = listOf(bindings))
            NavTarget.NotLoggedInFlow -> bindings.createNode<NotLoggedInFlowNode>(buildContext, listOf(notLoggedInCallback))
            NavTarget.BugReport -> bindings.createNode<BugReportFlowNode>(buildContext)
            is NavTarget.LoggedInFlow -> {
                val client = checkNotNull(matrixSessionCache.getOrNull(navTarget.sessionId))
                bindings.createNode<LoggedInAppScopeFlowNode>(buildContext, listOf(LoggedInAppScopeFlowNode.Inputs(client), incomingIntent))
            }
        }
    }

    @Composable
    override fun View(modifier: Modifier) {
        if (migrationDone.collectAsState().value) {
            Children(navModel = backstack, modifier = modifier)
        } else {
            val migrationEntryPoint = remember { (bindingsOf(plugins) as AppGraph).migrationEntryPoint() }
            val state = (migrationEntryPoint.delegate as MigrationPresenter).present()
            migrationEntryPoint.Render(state, currentComposer, 0)
            if (state.migrationAction is AsyncData.Success) {
                LaunchedEffect(Unit) { migrationDone.value = true }
            }
        }
    }

    /**
     * Holds the providers that the root node's factory reads; the graph builds it with eighteen of them, and the
     * developer settings presenter factory with the first fourteen slots.
     */
    class MetroFactory(
        @JvmField val sessionStore: Provider<*>,
        @JvmField val accountProviderAccessControl: Provider<*>,
        @JvmField val navStateFlowFactory: Provider<*>,
        @JvmField val matrixSessionCache: Provider<*>,
        @JvmField val presenter: Provider<*>,
        @JvmField val bugReportEntryPoint: Provider<*>,
        @JvmField val signedOutEntryPoint: Provider<*>,
        @JvmField val accountSelectEntryPoint: Provider<*>,
        @JvmField val intentResolver: Provider<*>,
        @JvmField val permalinkSessionResolver: Provider<*>,
        @JvmField val oAuthActionFlow: Provider<*>,
        @JvmField val featureFlagService: Provider<*>,
        @JvmField val announcementService: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
        @JvmField val coldStartWatcher: Provider<*>?,
        @JvmField val appForegroundSessionHandler: Provider<*>?,
        @JvmField val rootEntryPoint: Provider<*>?,
        @JvmField val appCoroutineScope: Provider<*>?,
    ) : Factory<Any> {
        override fun invoke(): Any = throw UnsupportedOperationException("built only with its assisted arguments")

        constructor(
            p1: Provider<*>, p2: Provider<*>, p3: Provider<*>, p4: Provider<*>, p5: Provider<*>, p6: Provider<*>, p7: Provider<*>,
            p8: Provider<*>, p9: Provider<*>, p10: Provider<*>, p11: Provider<*>, p12: Provider<*>, p13: Provider<*>, p14: Provider<*>,
        ) : this(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, null, null, null, null)
    }
}

/** A link or share handed to the app, held for the signed-in session's flow until it opens it. */
class IncomingIntent : Plugin {
    val intent = MutableStateFlow<Intent?>(null)
}

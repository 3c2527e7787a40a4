/*
 * Runs navigation for a signed-in session: a back stack that starts at Home, plus a permanent
 * model that always holds LoggedInPermanent, both handed to the parent node together. resolve
 * turns each target into a child node, mostly built from the session bindings found among the
 * plugins. onBuilt watches an IncomingIntent plugin, and open turns each intent into a push of
 * Share, Room or JoinRoom. The callbacks given to child screens push or replace targets on the
 * same back stack. sharedIntent is the one piece of state shared between open and resolve.
 */
package io.element.android.appnav

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.composable.PermanentChild
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.navigation.model.combined.plus
import com.bumble.appyx.core.navigation.model.permanent.PermanentNavModel
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import androidx.lifecycle.lifecycleScope
import com.bumble.appyx.navmodel.backstack.operation.pop
import com.bumble.appyx.navmodel.backstack.operation.push
import com.bumble.appyx.navmodel.backstack.operation.replace
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.appnav.loggedin.LoggedInNode
import io.element.android.appnav.room.joined.JoinedRoomLoadedFlowNode
import io.element.android.features.createroom.impl.CreateRoomFlowNode
import io.element.android.features.home.impl.HomeFlowNode
import io.element.android.features.joinroom.impl.JoinRoomFlowNode
import io.element.android.features.preferences.impl.PreferencesFlowNode
import io.element.android.features.share.impl.ShareNode
import io.element.android.features.space.impl.root.SpaceNode
import io.element.android.features.messages.impl.DefaultMessagesEntryPoint
import io.element.android.features.preferences.impl.DefaultPreferencesEntryPoint
import io.element.android.features.securebackup.api.SecureBackupEntryPoint
import io.element.android.features.securebackup.impl.SecureBackupFlowNode
import io.element.android.features.lockscreen.impl.device.DeviceUnlockGate
import io.element.android.libraries.architecture.bindingsOf
import io.element.android.libraries.architecture.createNode
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.matrix.rustcomponents.sdk.Membership
import org.matrix.rustcomponents.sdk.getDmRoom
import org.matrix.rustcomponents.sdk.roomInfo
import org.matrix.rustcomponents.sdk.rooms
import java.io.Serializable

/**
 * The signed-in session's shell: opens on the home screen, built from the session graph among its plugins; its
 * factory holds the providers of the other screens it leads to.
 */
class LoggedInFlowNode private constructor(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @JvmField val backstack: BackStack<NavTarget>,
    private val permanentNavModel: PermanentNavModel<NavTarget>,
    private val dependencies: MetroFactory,
) : ParentNode<LoggedInFlowNode.NavTarget>(navModel = backstack + permanentNavModel, buildContext = buildContext, plugins = plugins) {
    /**
     * Both models get the build context's saved state map, so a recreated node can get back its
     * stack rather than start again at Home.
     */
    constructor(buildContext: BuildContext, plugins: List<Plugin>, dependencies: MetroFactory) : this(
        buildContext,
        plugins,
        BackStack(initialElement = NavTarget.Home, savedStateMap = buildContext.savedStateMap),
        PermanentNavModel(NavTarget.LoggedInPermanent, savedStateMap = buildContext.savedStateMap),
        dependencies,
    )

    /**
     * Targets are Serializable so the back stack can save them; Room and JoinRoom carry their own
     * arguments, while Share carries nothing and relies on sharedIntent.
     */
    sealed interface NavTarget : Serializable {
        data object Home : NavTarget

        /** The shell's own screen ([LoggedInNode]), shown over the others. */
        data object LoggedInPermanent : NavTarget

        data object Settings : NavTarget

        data class SecureBackup(val initialTarget: SecureBackupEntryPoint.InitialTarget) : NavTarget

        data object CreateRoom : NavTarget

        data class Room(val roomId: String) : NavTarget

        /** The room a link names, by its id or alias, for the user to join. */
        data class JoinRoom(val roomIdOrAlias: String) : NavTarget

        /** The content of [sharedIntent], shared into rooms of the session. */
        data object Share : NavTarget
    }

    /** The session's client, handed to the scope above among the plugins. */
    private val matrixClient get() = plugins.filterIsInstance<LoggedInAppScopeFlowNode.Inputs>().first().matrixClient

    /**
     * Written by open just before Share is pushed and read when resolve builds that target; a
     * later share overwrites it.
     */
    private var sharedIntent: Intent? = null

    override fun onBuilt() {
        super.onBuilt()
        // Without an IncomingIntent plugin, the node never watches for intents.
        val incoming = plugins.filterIsInstance<IncomingIntent>().firstOrNull() ?: return
        // Collection runs in the node's lifecycle scope, so it is cancelled when that lifecycle
        // ends.
        lifecycleScope.launch {
            // Each intent is reset to null before it is opened, so a later collector doesn't
            // handle it again; filterNotNull drops that null.
            incoming.intent.filterNotNull().collect { intent ->
                incoming.intent.value = null
                open(intent)
            }
        }
    }

    /**
     * Opens a share, a link to a room (the room when the session is in it, else the screen to join it), or a link to a
     * user (the session's direct chat with the user, if it has one, the same way as a room link).
     */
    private fun open(intent: Intent) {
        // A send action is always treated as a share, even if the intent also has data.
        if (intent.action == Intent.ACTION_SEND) {
            // Stored before the push so that resolve can find it when Share is built.
            sharedIntent = intent
            backstack.push(NavTarget.Share)
            return
        }
        // An intent without a data string is ignored.
        val link = intent.dataString ?: return
        // Example: "…#/%23team%3Ahost?via=host" keeps "%23team%3Ahost?via=host", decodes it to
        // "#team:host?via=host", then cuts it to "#team:host"; "/$" cuts an event suffix off a
        // room id. A user id starting with '@' is swapped for the session's direct room, or the
        // link is dropped.
        val identifier = Uri.decode(link.substringAfterLast("#/")).substringBefore('?').substringBefore("/$")
            .let { if (it.firstOrNull() == '@') matrixClient.client.getDmRoom(it) ?: return else it }
        // Only room ids ('!') and aliases ('#') go on; any other identifier ends here.
        if (identifier.firstOrNull() != '!' && identifier.firstOrNull() != '#') return
        // Matches either the room id or the canonical alias, and the first match wins.
        val room = matrixClient.client.rooms().firstOrNull { it.roomId == identifier || it.canonicalAlias == identifier }
        // A known room with any membership other than JOINED goes to the join screen, the same as
        // an unknown room.
        if (room != null && room.membership == Membership.JOINED) {
            // Pushes the room's own id, so an alias link opens the room by its id.
            backstack.push(NavTarget.Room(room.roomId))
        } else {
            // Pushes the identifier exactly as it came from the link, whether id or alias.
            backstack.push(NavTarget.JoinRoom(identifier))
        }
    }

    /** Where the home screen of the shell [`this$0`] leads. */
    class HomeCallback(@JvmField val `this$0`: LoggedInFlowNode) : HomeFlowNode.Callback {
        /**
         * Settings is pushed on top, so going back returns to home.
         */
        override fun navigateToSettings() = `this$0`.backstack.push(NavTarget.Settings)

        /**
         * Leaves the back stack unchanged; the other overrides returning Unit do the same.
         */
        override fun navigateToAddAccount() = Unit

        override fun navigateToSession(sessionId: String) = Unit

        override fun navigateToCreateRoom() = `this$0`.backstack.push(NavTarget.CreateRoom)

        override fun navigateToCreateSpace() = Unit

        /**
         * Set-up and entering a recovery key both open the secure backup at Root.
         */
        override fun navigateToSetUpRecovery() = `this$0`.backstack.push(NavTarget.SecureBackup(SecureBackupEntryPoint.InitialTarget.Root))

        override fun navigateToEnterRecoveryKey() = `this$0`.backstack.push(NavTarget.SecureBackup(SecureBackupEntryPoint.InitialTarget.Root))

        override fun navigateToRoomSettings(roomId: String) = Unit

        /**
         * Opens the room by id, with none of the membership check that open does.
         */
        override fun navigateToRoom(roomId: String) = `this$0`.backstack.push(NavTarget.Room(roomId))
    }

    /** What the settings flow of the shell [`this$0`] asks of it: the secure backup. */
    class PreferencesCallback(@JvmField val `this$0`: LoggedInFlowNode) : PreferencesFlowNode.Callback {
        /**
         * The same target that home's recovery actions push.
         */
        override fun navigateToSecureBackup() = `this$0`.backstack.push(NavTarget.SecureBackup(SecureBackupEntryPoint.InitialTarget.Root))
    }

    /**
     * Added to the plugins handed to the settings entry point in resolve, so the settings flow can
     * reach it.
     */
    @JvmField val callback = PreferencesCallback(this)

    /** Where a space's screen leads: a room of the space, or the screen to join one. */
    private val spaceCallback = object : SpaceNode.Callback {
        // Used only for spaces, which resolve builds with this callback.
        override fun navigateToRoom(roomId: String) = backstack.push(NavTarget.Room(roomId))

        override fun navigateToJoinRoom(roomIdOrAlias: String) = backstack.push(NavTarget.JoinRoom(roomIdOrAlias))
    }

    /**
     * Each branch builds a new child; bindingsOf(plugins) supplies the session bindings the child
     * nodes are built from.
     */
    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node =
        when (navTarget) {
            // Each build makes a new HomeCallback bound to this node; the home node gets no other
            // plugins.
            NavTarget.Home -> bindingsOf(plugins).createNode<HomeFlowNode>(buildContext, listOf(HomeCallback(this)))
            // Settings is the one target given this node's full plugin list plus callback.
            NavTarget.Settings -> DefaultPreferencesEntryPoint().createNode(plugins + callback, buildContext)
            is NavTarget.SecureBackup -> bindingsOf(plugins).createNode<SecureBackupFlowNode>(buildContext)
            // The created room replaces the create-room screen, so going back from the room skips
            // the form.
            NavTarget.CreateRoom -> bindingsOf(plugins).createNode<CreateRoomFlowNode>(
                buildContext,
                listOf(CreateRoomFlowNode.Callback { roomId -> backstack.replace(NavTarget.Room(roomId)) }),
            )
            is NavTarget.Room -> if (matrixClient.client.roomInfo(navTarget.roomId).isSpace) {
                // A space gets the joined-room flow with spaceCallback; other rooms go to the
                // messages entry point, which gets the date formatter and call entry point only if
                // the bindings are SessionBindings, otherwise null.
                bindingsOf(plugins).createNode<JoinedRoomLoadedFlowNode>(buildContext, listOf(JoinedRoomLoadedFlowNode.Inputs(navTarget.roomId), spaceCallback))
            } else DefaultMessagesEntryPoint().createNode(
                plugins,
                buildContext,
                navTarget.roomId,
                matrixClient,
                (bindingsOf(plugins) as? LoggedInAppScopeFlowNode.SessionBindings)?.sessionGraph?.dateFormatter(),
                (bindingsOf(plugins) as? LoggedInAppScopeFlowNode.SessionBindings)?.sessionGraph?.elementCallEntryPoint(),
            )
            is NavTarget.JoinRoom -> bindingsOf(plugins).createNode<JoinRoomFlowNode>(
                buildContext,
                listOf(JoinRoomFlowNode.Inputs(navTarget.roomIdOrAlias), JoinRoomFlowNode.Callback { roomId -> backstack.replace(NavTarget.Room(roomId)) }),
            )
            // checkNotNull throws if Share is built before open has stored an intent; the callback
            // pops Share off the stack.
            NavTarget.Share -> bindingsOf(plugins).createNode<ShareNode>(
                buildContext,
                listOf(ShareNode.Inputs(checkNotNull(sharedIntent), matrixClient), ShareNode.Callback { backstack.pop() }),
            )
            // Built from the bindings alone, with no extra plugins.
            NavTarget.LoggedInPermanent -> bindingsOf(plugins).createNode<LoggedInNode>(buildContext)
        }

    @Composable
    override fun View(modifier: Modifier) {
        DeviceUnlockGate(plugins) {
            // The modifier goes to the Box; the back stack's children get none.
            Box(modifier = modifier) {
                // Draws only the back stack's children; the permanent target has its own call
                // next.
                Children(navModel = backstack)
                PermanentChild(permanentNavModel = permanentNavModel, navTarget = NavTarget.LoggedInPermanent)
            }
        }
    }

    /** Holds the providers of the node's dependencies, in the order the graph hands them. */
    class MetroFactory(vararg providers: Provider<*>) : Factory<Any> {
        /**
         * Copies the vararg providers into a list in the order given.
         */
        @JvmField val providers: List<Provider<*>> = providers.toList()

        /**
         * Calling it as a plain factory always throws; only the providers it holds are read.
         */
        override fun invoke(): Any = throw UnsupportedOperationException("built only with its assisted arguments")
    }
}

package io.element.android.features.joinroom.impl

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import io.element.android.features.invite.api.InviteData
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView
import io.element.android.libraries.architecture.AsyncAction

/**
 * Flow to join a room: preview, join or knock. The room comes from the [Inputs] plugin (an id or alias, e.g. from
 * a link); without one the user types its address. The [Callback] plugins are told when the room is joined.
 */
class JoinRoomFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: JoinRoomPresenter,
    private val acceptDeclineInviteView: DefaultAcceptDeclineInviteView,
    private val declineAndBlockEntryPoint: Any,
) : Node(buildContext, plugins = plugins) {
    /** The room to join: its id or alias, or a link to it (https://matrix.to/#/#alias:server). */
    class Inputs(val roomIdOrAlias: String) : Plugin

    /** Told the room's id once the user has joined it. */
    fun interface Callback : Plugin {
        fun onRoomJoined(roomId: String)
    }

    /** The flow's screens: the room's preview, and over it the screen to decline an invite and block its sender. */
    sealed interface NavTarget {
        data object Root : NavTarget
        data class DeclineInviteAndBlockUser(val inviteData: InviteData) : NavTarget
    }

    val backstack = BackStack<NavTarget>(initialElement = NavTarget.Root, savedStateMap = null)

    private val roomIdOrAlias = Uri.decode(plugins.filterIsInstance<Inputs>().firstOrNull()?.roomIdOrAlias.orEmpty().substringAfterLast("#/"))

    @Composable
    override fun View(modifier: Modifier) {
        val state = presenter.present(roomIdOrAlias)
        val content = state.contentState
        if (content is ContentState.Loaded && state.joinAuthorisationStatus == JoinAuthorisationStatus.IsJoined && state.joinAction is AsyncAction.Success) {
            LaunchedEffect(content.roomId) { plugins.filterIsInstance<Callback>().forEach { it.onRoomJoined(content.roomId) } }
        }
        JoinRoomView(state = state, showAddressField = roomIdOrAlias.isEmpty(), onBackClick = ::navigateUp, modifier = modifier)
    }
}

package io.element.android.features.joinroom.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView

/** Flow to join a room: preview, join or knock, accept or decline an invite. */
class JoinRoomFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: JoinRoomPresenter,
    private val acceptDeclineInviteView: DefaultAcceptDeclineInviteView,
    private val declineAndBlockEntryPoint: Any,
) : Node(buildContext, plugins = plugins)

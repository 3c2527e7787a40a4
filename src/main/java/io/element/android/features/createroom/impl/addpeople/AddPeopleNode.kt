package io.element.android.features.createroom.impl.addpeople

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter

/** Screen to add people to a room being created. */
class AddPeopleNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val invitePeoplePresenterFactory: DefaultInvitePeoplePresenter.Factory,
    private val invitePeopleRenderer: Any,
) : Node(buildContext, plugins = plugins)

package io.element.android.features.securityandprivacy.impl.editroomaddress

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** Screen to edit the address of a room. */
class EditRoomAddressNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: EditRoomAddressPresenter.Factory,
) : Node(buildContext, plugins = plugins)

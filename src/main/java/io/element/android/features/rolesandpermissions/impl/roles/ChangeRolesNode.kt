package io.element.android.features.rolesandpermissions.impl.roles

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin

/** Screen to change the role of room members. */
class ChangeRolesNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: ChangeRolesPresenter.Factory,
) : Node(buildContext, plugins = plugins)

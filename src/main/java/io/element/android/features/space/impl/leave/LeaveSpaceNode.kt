package io.element.android.features.space.impl.leave

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom

/** Screen to leave a space. */
class LeaveSpaceNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val matrixClient: RustMatrixClient,
    private val room: JoinedRustRoom,
    private val presenterFactory: LeaveSpacePresenter.Factory,
) : Node(buildContext, plugins = plugins)

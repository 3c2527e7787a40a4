package io.element.android.features.createroom.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.architecture.AssistedNodeFactory

/** Builds the [CreateRoomFlowNode] of a session's node map. */
interface CreateRoomFlowNodeAssistedFactory : AssistedNodeFactory<CreateRoomFlowNode> {
    /** Hands each request to [delegateFactory]. */
    class Impl(private val delegateFactory: CreateRoomFlowNode.MetroFactory) : CreateRoomFlowNodeAssistedFactory {
        override fun create(buildContext: BuildContext, plugins: List<Plugin>): CreateRoomFlowNode =
            delegateFactory.create(buildContext, plugins)
    }
}

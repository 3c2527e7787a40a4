package io.element.android.features.messages.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.features.roomdetails.impl.MessagesFlowCallback
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom

/** Entry point of a room's messages, handed to the room flows. */
class DefaultMessagesEntryPoint {
    /**
     * Builds the messages flow of the joined room [roomId] of [matrixClient]'s session, its times by [dateFormatter],
     * handing on the room flow's callback among [parentPlugins], its calls started through [elementCallEntryPoint].
     */
    fun createNode(
        parentPlugins: List<Plugin>,
        buildContext: BuildContext,
        roomId: String,
        matrixClient: RustMatrixClient,
        dateFormatter: DefaultDateFormatter? = null,
        elementCallEntryPoint: DefaultElementCallEntryPoint? = null,
    ): Node = MessagesFlowNode(
        buildContext,
        // Only the room flow's callback: the parent's own plugins (its nav model) would be destroyed with this flow.
        parentPlugins.filterIsInstance<MessagesFlowCallback>(),
        JoinedRustRoom(RoomId(roomId), matrixClient),
        dateFormatter,
        elementCallEntryPoint,
    )

    class MetroFactory : Factory<Any> {
        override fun invoke(): Any = DefaultMessagesEntryPoint()
    }
}

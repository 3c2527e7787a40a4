package io.element.android.features.createroom.impl.configureroom

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import dev.zacsweers.metro.Provider
import dz.nextbit.amin.merged.NodeChain
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.matrix.impl.RustMatrixClient
import kotlinx.coroutines.launch

/**
 * Presenter of the configure-room screen: it keeps the name, topic and visibility chosen, and creates the room
 * with the join rule of that visibility through the session's client, which [delegateFactory] (the graph's
 * holder of the presenter's factories) provides.
 */
class ConfigureRoomPresenter(
    private val delegateFactory: Any,
) {
    @Composable
    fun present(): ConfigureRoomState {
        val coroutineScope = rememberCoroutineScope()
        var roomName by remember { mutableStateOf("") }
        var topic by remember { mutableStateOf("") }
        var joinRuleItem by remember { mutableStateOf<JoinRuleItem>(JoinRuleItem.PrivateVisibility.Private.INSTANCE) }
        var action by remember { mutableStateOf<AsyncAction<String>>(AsyncAction.Uninitialized) }

        fun handleEvent(event: ConfigureRoomEvent) {
            when (event) {
                is ConfigureRoomEvent.RoomNameChanged -> roomName = event.name
                is ConfigureRoomEvent.TopicChanged -> topic = event.topic
                is ConfigureRoomEvent.JoinRuleChanged -> joinRuleItem = event.joinRuleItem
                // A tap while the creation runs is ignored.
                ConfigureRoomEvent.CreateRoom -> if (action != AsyncAction.Loading) {
                    action = AsyncAction.Loading
                    coroutineScope.launch {
                        val client = ((delegateFactory as NodeChain).matrixClient as Provider<*>).invoke() as RustMatrixClient
                        action = client.createRoom(roomName, topic.ifBlank { null }, joinRuleItem.toJoinRule()).fold(
                            onSuccess = { AsyncAction.Success(it) },
                            onFailure = { AsyncAction.Failure(it) },
                        )
                    }
                }
            }
        }

        return ConfigureRoomState(roomName, topic, joinRuleItem, action, ::handleEvent)
    }

    interface Factory {
        fun create(): ConfigureRoomPresenter

        /** Hands [delegateFactory] to each new [ConfigureRoomPresenter]. */
        class Impl(private val delegateFactory: Any) : Factory {
            override fun create(): ConfigureRoomPresenter = ConfigureRoomPresenter(delegateFactory)
        }
    }
}

/** What the configure-room screen shows: the choices so far and where the creation is at (its result: the room id). */
data class ConfigureRoomState(
    val roomName: String,
    val topic: String,
    val joinRuleItem: JoinRuleItem,
    val createRoomAction: AsyncAction<String>,
    val eventSink: (ConfigureRoomEvent) -> Unit,
)

/** What the configure-room screen asks of its presenter. */
sealed interface ConfigureRoomEvent {
    data class RoomNameChanged(val name: String) : ConfigureRoomEvent
    data class TopicChanged(val topic: String) : ConfigureRoomEvent
    data class JoinRuleChanged(val joinRuleItem: JoinRuleItem) : ConfigureRoomEvent
    data object CreateRoom : ConfigureRoomEvent
}


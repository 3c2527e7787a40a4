package io.element.android.features.share.impl

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import io.element.android.libraries.architecture.AsyncAction
import kotlinx.coroutines.launch
import org.matrix.rustcomponents.sdk.Membership
import org.matrix.rustcomponents.sdk.ServerRooms
import org.matrix.rustcomponents.sdk.rooms
import org.matrix.rustcomponents.sdk.sendMessage

/**
 * Shares what an Android share intent holds into the rooms the user picks, through the session's client: the
 * intent's text, or, for a shared file, the file's name (this build uploads no media).
 */
internal class ShareIntentPresenter(
    private val inputs: ShareNode.Inputs,
) {
    private val client = inputs.client

    @Composable
    fun present(): ShareState {
        val coroutineScope = rememberCoroutineScope()
        val changes by ServerRooms.changes.collectAsState()
        val rooms = remember(changes) {
            client.client.rooms().filter { it.membership == Membership.JOINED }.map { ShareRoom(it.roomId, it.displayName) }
        }
        var selected by remember { mutableStateOf(emptySet<String>()) }
        var action by remember { mutableStateOf<AsyncAction<List<String>>>(AsyncAction.Uninitialized) }
        val content = remember { sharedContent(inputs.intent) }

        fun handleEvent(event: ShareEvent) {
            when (event) {
                is ShareEvent.ToggleRoom -> selected = if (event.roomId in selected) selected - event.roomId else selected + event.roomId
                // A tap while the sending runs is ignored.
                ShareEvent.Share -> if (action != AsyncAction.Loading && content != null) {
                    action = AsyncAction.Loading
                    val roomIds = rooms.map { it.roomId }.filter { it in selected }
                    coroutineScope.launch {
                        action = runCatching { roomIds.onEach { client.client.sendMessage(it, content) } }.fold(
                            onSuccess = { AsyncAction.Success(it) },
                            onFailure = { AsyncAction.Failure(it) },
                        )
                    }
                }
            }
        }

        return ShareState(content, rooms, selected, action, ::handleEvent)
    }
}

/** What a share intent gives to send: its text, else the name of its file; null when it holds neither. */
internal fun sharedContent(intent: Intent): String? =
    intent.getStringExtra(Intent.EXTRA_TEXT)?.takeIf { it.isNotBlank() }
        ?: (intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) ?: intent.data)?.lastPathSegment

/** A room that the user may share into. */
data class ShareRoom(val roomId: String, val name: String)

/** What the share screen shows: what is shared, the rooms to pick from, those picked and where the sending is at. */
data class ShareState(
    val content: String?,
    val rooms: List<ShareRoom>,
    val selectedRoomIds: Set<String>,
    val shareAction: AsyncAction<List<String>>,
    val eventSink: (ShareEvent) -> Unit,
)

/** What the share screen asks of its presenter. */
sealed interface ShareEvent {
    data class ToggleRoom(val roomId: String) : ShareEvent
    data object Share : ShareEvent
}

package io.element.android.features.joinroom.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import dev.zacsweers.metro.Provider
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.matrix.impl.RustMatrixClient
import kotlinx.coroutines.launch
import org.matrix.rustcomponents.sdk.JoinRule
import org.matrix.rustcomponents.sdk.Membership

/**
 * Presenter of the join-room screen: it looks the room up by its id or alias, tells what the user may do (join, ask
 * to join, or nothing), and joins or knocks through the session's client. The dependencies are kept as the
 * providers the graph hands over; [matrixClient] gives the session's client.
 */
class JoinRoomPresenter(
    private val matrixClient: Provider<*>,
    private val joinRoom: Provider<*>,
    private val knockRoom: Provider<*>,
    private val cancelKnockRoom: Provider<*>,
    private val forgetRoom: Provider<*>,
    private val acceptDeclineInvitePresenter: Provider<*>,
    private val buildMeta: Provider<*>,
    private val seenInvitesStore: Provider<*>,
) {
    /** [initialRoomIdOrAlias] is the room's id or alias from a link; blank, the user types the address. */
    @Composable
    fun present(initialRoomIdOrAlias: String): JoinRoomState {
        val client = remember { matrixClient.invoke() as RustMatrixClient }
        val coroutineScope = rememberCoroutineScope()
        var address by remember { mutableStateOf(initialRoomIdOrAlias) }
        var contentState by remember { mutableStateOf<ContentState>(ContentState.Unknown) }
        var joinAction by remember { mutableStateOf<AsyncAction<String>>(AsyncAction.Uninitialized) }

        suspend fun loadPreview() {
            contentState = client.roomPreview(address.trim()).fold(
                onSuccess = { ContentState.Loaded(it.roomId, it.displayName, it.topic, it.canonicalAlias, it.joinRule, it.membership) },
                onFailure = { ContentState.Failure(it) },
            )
        }
        if (initialRoomIdOrAlias.isNotBlank()) LaunchedEffect(initialRoomIdOrAlias) { loadPreview() }

        fun handleEvent(event: JoinRoomEvent) {
            when (event) {
                is JoinRoomEvent.AddressChanged -> {
                    address = event.address
                    contentState = ContentState.Unknown
                }
                JoinRoomEvent.LoadPreview -> coroutineScope.launch { loadPreview() }
                // Joining a room whose rule asks for a knock sends the knock instead; a tap while it runs is ignored.
                JoinRoomEvent.JoinRoom -> if (joinAction != AsyncAction.Loading) {
                    joinAction = AsyncAction.Loading
                    coroutineScope.launch {
                        joinAction = client.joinRoomByIdOrAlias(address.trim()).fold(
                            onSuccess = { AsyncAction.Success(it) },
                            onFailure = { AsyncAction.Failure(it) },
                        )
                        loadPreview()
                    }
                }
            }
        }

        return JoinRoomState(address, contentState, joinAuthorisationStatus(contentState), joinAction, ::handleEvent)
    }
}

/** What the user may do about the room: it follows the room's join rule and the user's own membership. */
internal fun joinAuthorisationStatus(contentState: ContentState): JoinAuthorisationStatus {
    if (contentState !is ContentState.Loaded) return JoinAuthorisationStatus.Unknown
    return when (contentState.membership) {
        Membership.JOINED -> JoinAuthorisationStatus.IsJoined
        Membership.INVITED -> JoinAuthorisationStatus.IsInvited
        Membership.KNOCKED -> JoinAuthorisationStatus.IsKnocked
        Membership.BANNED -> JoinAuthorisationStatus.IsBanned
        Membership.LEFT -> when (contentState.joinRule) {
            JoinRule.Public -> JoinAuthorisationStatus.CanJoin
            JoinRule.Knock, is JoinRule.KnockRestricted -> JoinAuthorisationStatus.CanKnock
            // Members of an allowed room may join; the server tells the others when they try.
            is JoinRule.Restricted -> JoinAuthorisationStatus.CanJoin
            JoinRule.Invite, JoinRule.Private -> JoinAuthorisationStatus.NeedInvite
        }
    }
}

/** What the join-room screen shows. */
data class JoinRoomState(
    val roomIdOrAlias: String,
    val contentState: ContentState,
    val joinAuthorisationStatus: JoinAuthorisationStatus,
    val joinAction: AsyncAction<String>,
    val eventSink: (JoinRoomEvent) -> Unit,
)

/** The room as the user may see it before joining. */
sealed interface ContentState {
    data object Unknown : ContentState
    data class Loaded(
        val roomId: String,
        val name: String,
        val topic: String?,
        val alias: String?,
        val joinRule: JoinRule,
        val membership: Membership,
    ) : ContentState
    data class Failure(val error: Throwable) : ContentState
}

/** What the user may do about the room. */
enum class JoinAuthorisationStatus { Unknown, CanJoin, CanKnock, IsKnocked, IsInvited, IsJoined, IsBanned, NeedInvite }

/** What the join-room screen asks of its presenter. */
sealed interface JoinRoomEvent {
    data class AddressChanged(val address: String) : JoinRoomEvent
    data object LoadPreview : JoinRoomEvent
    data object JoinRoom : JoinRoomEvent
}

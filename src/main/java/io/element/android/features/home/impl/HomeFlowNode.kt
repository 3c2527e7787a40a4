package io.element.android.features.home.impl

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView
import io.element.android.features.reportroom.impl.DefaultReportRoomEntryPoint
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.deeplink.impl.usecase.DefaultInviteFriendsUseCase
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.services.analytics.api.AnalyticsService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.matrix.rustcomponents.sdk.joinRoomByIdOrAlias
import org.matrix.rustcomponents.sdk.leaveRoom
import org.matrix.rustcomponents.sdk.roomInfo

/** Home of a session: room list, contacts, calls and spaces. */
class HomeFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val matrixClient: RustMatrixClient,
    val presenter: HomePresenter,
    private val inviteFriendsUseCase: DefaultInviteFriendsUseCase,
    private val analyticsService: AnalyticsService,
    private val acceptDeclineInviteView: DefaultAcceptDeclineInviteView,
    private val reportRoomEntryPoint: DefaultReportRoomEntryPoint,
    private val declineAndBlockEntryPoint: Any,
    private val changeRoomMemberRolesEntryPoint: DefaultChangeRoomMemberRolesEntyPoint,
    private val logoutEntryPoint: Any,
    private val sessionCoroutineScope: CoroutineScope,
    private val elementCallEntryPoint: DefaultElementCallEntryPoint,
    val sessionStore: DatabaseSessionStore,
) : Node(buildContext, plugins = plugins) {
    /** Where the home screen leads; the parent flow (the signed-in shell) hands it in among the plugins. */
    interface Callback : Plugin {
        fun navigateToSettings()
        fun navigateToAddAccount()
        fun navigateToSession(sessionId: String)
        fun navigateToCreateRoom()
        fun navigateToCreateSpace()
        fun navigateToSetUpRecovery()
        fun navigateToEnterRecoveryKey()
        fun navigateToRoomSettings(roomId: String)
        fun navigateToRoom(roomId: String)
    }

    /** The parent's callback; without one (a node shown on its own) the home screen leads nowhere. */
    val callback: Callback = plugins.filterIsInstance<Callback>().firstOrNull() ?: object : Callback {
        override fun navigateToSettings() = Unit
        override fun navigateToAddAccount() = Unit
        override fun navigateToSession(sessionId: String) = Unit
        override fun navigateToCreateRoom() = Unit
        override fun navigateToCreateSpace() = Unit
        override fun navigateToSetUpRecovery() = Unit
        override fun navigateToEnterRecoveryKey() = Unit
        override fun navigateToRoomSettings(roomId: String) = Unit
        override fun navigateToRoom(roomId: String) = Unit
    }

    private val state = MutableStateFlow(HomeState())

    /** The presenter's latest state, as the view collects it. */
    val stateFlow: StateFlow<HomeState> = state

    fun navigateToReportRoom(roomId: String) = callback.navigateToRoomSettings(roomId)

    fun navigateToDeclineInviteAndBlockUser(roomId: String) {
        sessionCoroutineScope.launch { runCatching { matrixClient.client.leaveRoom(roomId) } }
    }

    /**
     * Opens a room: an invite ([isInvite]) is joined first. [pendingAction] is Loading meanwhile (the view shows the loading
     * overlay when that takes a while), then Uninitialized once the room opens, or Failure.
     */
    @Suppress("UNCHECKED_CAST")
    fun openRoom(roomId: String, isInvite: Boolean, pendingAction: MutableState<*>) {
        val action = pendingAction as MutableState<AsyncData<Unit>>
        action.value = AsyncData.Loading()
        sessionCoroutineScope.launch(Dispatchers.Main) {
            runCatching {
                if (isInvite) matrixClient.client.joinRoomByIdOrAlias(roomId)
            }.onSuccess {
                action.value = AsyncData.Uninitialized
                callback.navigateToRoom(roomId)
            }.onFailure { action.value = AsyncData.Failure(it) }
        }
    }

    /** Starts a call in a room; in a direct chat the other member is called. */
    fun startCall(roomId: String, video: Boolean) {
        val callee = runCatching { matrixClient.client.roomInfo(roomId).heroes.firstOrNull()?.userId }.getOrNull()
        elementCallEntryPoint.startCall(roomId, callee ?: roomId, !video, sessionId = matrixClient.client.userId())
    }

    /** Shares an invitation to the app from [activity]. */
    fun inviteFriends(activity: Activity) = inviteFriendsUseCase.execute(activity)

    @Composable
    override fun View(modifier: Modifier) {
        val homeState = HomeFlowNodeLambda8(this, 1).invoke(currentComposer, 0) as HomeState
        SideEffect { state.value = homeState }
        HomeFlowNodeLambda4(this, 1).invoke(modifier, currentComposer, 0)
    }
}

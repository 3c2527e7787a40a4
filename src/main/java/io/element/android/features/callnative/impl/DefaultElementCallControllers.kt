package io.element.android.features.callnative.impl

import android.content.Context
import io.element.android.call.api.ElementCallData
import io.element.android.call.api.ElementCallRoomContext
import io.element.android.call.impl.DefaultElementCallController
import io.element.android.call.impl.rtc.SdkMatrixBackend
import io.element.android.features.call.impl.utils.DefaultActiveCallManager
import io.element.android.features.call.impl.utils.DefaultCurrentCallService
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.matrix.rtc.RtcClient
import org.matrix.rustcomponents.sdk.roomInfo

/** Makes the controllers of the app's native call screen, one per call; [active] is the call in progress. */
class DefaultElementCallControllers(
    private val context: Context,
    private val matrixClientProvider: MatrixClientProvider,
    private val coroutineDispatchers: Any,
    private val currentCallService: DefaultCurrentCallService,
    private val activeCallManager: DefaultActiveCallManager,
    private val appForegroundStateService: Any,
    private val appPreferencesStore: DefaultAppPreferencesStore,
    private val featureFlagService: DefaultFeatureFlagService,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val current = MutableStateFlow<DefaultElementCallController?>(null)
    val active: StateFlow<DefaultElementCallController?> = current

    /**
     * Starts a call in [roomId] to [callee]; a call already in progress is hung up first. The call goes through the
     * homeserver of the session [sessionId] (its user id); without one, the RTC core has no Matrix surface.
     */
    fun start(roomId: String, callee: String, isAudioCall: Boolean, sessionId: String? = null): DefaultElementCallController {
        current.value?.hangUp()
        val client = scope.async { sessionId?.let { matrixClientProvider.getOrRestore(it).getOrNull() } }
        val controller = DefaultElementCallController(ElementCallData(roomId, callee, isAudioCall), scope) {
            RtcClient(client.await()?.let { SdkMatrixBackend(it.client, scope) })
        }
        // The screen names the call after its room, as the homeserver knows it.
        scope.launch {
            val room = client.await()?.client?.let { runCatching { it.roomInfo(roomId) }.getOrNull() } ?: return@launch
            controller.setRoomContext(ElementCallRoomContext(room.displayName, room.isDirect, room.members.associate { it.userId to it.displayName }))
        }
        return controller.also { current.value = it }
    }

    /** Closes [controller]'s window, leaving its call. */
    fun close(controller: DefaultElementCallController) {
        controller.hangUp()
        current.compareAndSet(controller, null)
    }
}

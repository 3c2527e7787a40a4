package io.element.android.appnav.session

import android.content.Context
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.call.impl.utils.DefaultCallIntentFactory
import io.element.android.features.callnative.impl.DefaultElementCallControllers
import io.element.android.features.logout.impl.LogoutPresenter
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.emoji.impl.DefaultEmojibaseProvider
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import io.element.android.services.analytics.api.AnalyticsService
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.ConcurrentHashMap

/**
 * The clients of the signed-in sessions, by session id: a session's client is restored once through the
 * authentication service, kept, and its sync orchestrated from then on.
 */
class MatrixSessionCache(
    private val authenticationService: RustMatrixAuthenticationService,
    private val syncOrchestratorFactory: SyncOrchestrator.Factory,
    private val analyticsService: AnalyticsService,
) : MatrixClientProvider {
    private val clients = ConcurrentHashMap<String, RustMatrixClient>()

    /** The kept client of [sessionId], or null when it was not restored yet. */
    fun getOrNull(sessionId: String): RustMatrixClient? = clients[sessionId]

    override suspend fun getOrRestore(sessionId: String): Result<RustMatrixClient> {
        clients[sessionId]?.let { return Result.success(it) }
        return authenticationService.restoreSession(sessionId).onSuccess { client ->
            clients[sessionId] = client
            syncOrchestratorFactory.create(client).start()
        }
    }

    /** Factory shared by several bindings; [classId] selects what [invoke] builds from the three providers. */
    class MetroFactory(
        @JvmField val first: Provider<*>,
        @JvmField val second: Provider<*>,
        @JvmField val third: Provider<*>,
        @JvmField val classId: Int,
    ) : Factory<Any> {
        override fun invoke(): Any =
            when (classId) {
                0 -> MatrixSessionCache(
                    first.invoke() as RustMatrixAuthenticationService,
                    second.invoke() as SyncOrchestrator.Factory,
                    third.invoke() as AnalyticsService,
                )
                1 -> DefaultCallIntentFactory(first.invoke() as Context, second.invoke() as DefaultElementCallControllers, third.invoke() as CoroutineScope)
                // The logout presenter (the work manager scheduler is not read).
                4 -> LogoutPresenter(first.invoke() as MatrixClient, second.invoke() as RustEncryptionService)
                2 -> DefaultDeclineInvite(first.invoke() as RustMatrixClient, second.invoke(), third.invoke())
                3 -> LeaveRoomPresenter(first.invoke() as RustMatrixClient, second.invoke(), third.invoke())
                8 -> RoomCallStatePresenter(first.invoke(), second.invoke(), third.invoke())
                9 -> RoomMemberModerationPresenter(first.invoke(), second.invoke(), third.invoke() as AnalyticsService)
                10 -> DefaultStartDMAction(first.invoke() as RustMatrixClient, second.invoke() as AnalyticsService, third.invoke())
                12 -> DefaultEmojibaseProvider(first.invoke() as Context, second.invoke() as CoroutineDispatchers, third.invoke() as CoroutineScope)
                13 -> DefaultGetRecentEmojis(first.invoke() as RustMatrixClient, second.invoke(), third.invoke())
                14 -> DefaultMediaSenderFactory(first.invoke(), second.invoke(), third.invoke())
                16 -> AndroidLocalMediaActions(first.invoke() as Context, second.invoke(), third.invoke())
                17 -> AndroidLocalMediaFactory(first.invoke() as Context, second.invoke(), third.invoke())
                else -> Product(classId, first.invoke(), second.invoke(), third.invoke())
            }
    }

    /**
     * A binding that no class of its own was kept for: [classId] tells which, the slots hold its dependencies as
     * the factory got them.
     */
    class Product(@JvmField val classId: Int, @JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?)
}

/** Declines a room invite, clears its notification and marks the invite seen. */
class DefaultDeclineInvite(private val matrixClient: RustMatrixClient, private val notificationDrawerManager: Any?, private val seenInvitesStore: Any?)

/** Presents leaving a room. */
class LeaveRoomPresenter(private val matrixClient: RustMatrixClient, private val dispatchers: Any?, private val notificationConversationService: Any?)

/** Presents the call state of a room. */
class RoomCallStatePresenter(private val room: Any?, private val currentCallService: Any?, private val sessionEnterpriseService: Any?)

/** Presents the moderation actions on a room member. */
class RoomMemberModerationPresenter(private val room: Any?, private val dispatchers: Any?, private val analyticsService: AnalyticsService)

/** Starts a direct chat with a user, reusing an existing one. */
class DefaultStartDMAction(private val matrixClient: RustMatrixClient, private val analyticsService: AnalyticsService, private val sessionEnterpriseService: Any?)

/** The emojis the user picked recently. */
class DefaultGetRecentEmojis(private val matrixClient: RustMatrixClient, private val dispatchers: Any?, private val emojibaseProvider: Any?)

/** Makes the media sender of a room. */
class DefaultMediaSenderFactory(private val mediaPreProcessor: Any?, private val room: Any?, private val mediaOptimizationConfigProvider: Any?)

/** Opens, shares and saves local media files. */
class AndroidLocalMediaActions(private val context: Context, private val dispatchers: Any?, private val buildMeta: Any?)

/** Makes local media items from files: their size, name and type. */
class AndroidLocalMediaFactory(private val context: Context, private val fileSizeFormatter: Any?, private val fileExtensionExtractor: Any?)

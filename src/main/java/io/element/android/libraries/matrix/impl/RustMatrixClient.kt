/*
 * Wraps the SDK client of one signed-in session, builds its per-session services, and offers room
 * creation, joining, preview, logout and deactivation. Each of these calls runs inside
 * runCatching, so a failure comes back as a failed Result and is not thrown. A successful logout
 * or deactivation then removes the stored session and cancels the session scope. Instances come
 * from MetroFactory.create, which Factory.Impl calls; the factory reads the session store and the
 * app scope from its providers.
 */
package io.element.android.libraries.matrix.impl

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory as MetroFactoryType
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import io.element.android.libraries.matrix.impl.mediapreview.RustMediaPreviewService
import io.element.android.libraries.matrix.impl.notificationsettings.RustNotificationSettingsService
import io.element.android.libraries.matrix.impl.room.RustRoomMembershipObserver
import io.element.android.libraries.matrix.impl.roomdirectory.RustRoomDirectoryService
import io.element.android.libraries.matrix.impl.roomlist.RustRoomListService
import io.element.android.libraries.matrix.impl.spaces.RustSpaceService
import io.element.android.libraries.matrix.impl.sync.RustSyncService
import io.element.android.libraries.matrix.impl.verification.RustSessionVerificationService
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.plus
import io.element.android.libraries.matrix.api.room.join.JoinRule
import io.element.android.libraries.matrix.impl.room.map
import org.matrix.rustcomponents.sdk.Client
import org.matrix.rustcomponents.sdk.RoomInfo
import org.matrix.rustcomponents.sdk.createRoom
import org.matrix.rustcomponents.sdk.joinRoomByIdOrAlias
import org.matrix.rustcomponents.sdk.roomInfo

/**
 * The signed-in session's client of the homeserver, on the SDK's [client]. Its services live as long as the session,
 * in [sessionCoroutineScope].
 */
class RustMatrixClient(
    val client: Client,
    val sessionStore: DatabaseSessionStore,
    appCoroutineScope: CoroutineScope,
) : MatrixClient {
    /**
     * Read once from the SDK at construction. close later uses it as the key that removes the
     * stored session.
     */
    val sessionId: UserId = UserId(client.userId())
    /**
     * A child scope whose SupervisorJob is parented to the app scope's Job. Cancelling the app
     * scope stops this scope, one failing child leaves its siblings running, and cancelling this
     * scope leaves the app scope alone. If the app scope has no Job, the SupervisorJob has no
     * parent.
     */
    val sessionCoroutineScope: CoroutineScope = appCoroutineScope + SupervisorJob(appCoroutineScope.coroutineContext[Job])
    /**
     * All services are built eagerly, once for each client. Those given client share this same SDK
     * instance.
     */
    val syncService = RustSyncService()
    val encryptionService = RustEncryptionService(client)
    val sessionVerificationService = RustSessionVerificationService()
    val roomListService = RustRoomListService(client)
    val notificationSettingsService = RustNotificationSettingsService()
    val roomDirectoryService = RustRoomDirectoryService()
    val mediaPreviewService = RustMediaPreviewService()
    val roomMembershipObserver = RustRoomMembershipObserver()
    val spaceService = RustSpaceService(client)

    /** Starts keeping the session in sync with the homeserver. */
    fun startSync() {
        syncService.start()
    }

    /** Creates a room with [joinRule] (and [alias] when given) that the signed-in user is in, and gives its id. */
    suspend fun createRoom(name: String?, topic: String?, joinRule: JoinRule, alias: String? = null): Result<String> = runCatching {
        // The join rule is mapped to the SDK's type, and the third and fourth arguments are fixed
        // to false and an empty list.
        client.createRoom(name, topic, false, emptyList(), map(joinRule), alias)
    }

    /** Joins (or knocks on, as its join rule says) the room of that id or alias, and gives its id. */
    suspend fun joinRoomByIdOrAlias(roomIdOrAlias: String): Result<String> = runCatching { client.joinRoomByIdOrAlias(roomIdOrAlias) }

    /** The room of that id or alias as the signed-in user sees it, before joining it too. */
    suspend fun roomPreview(roomIdOrAlias: String): Result<RoomInfo> = runCatching { client.roomInfo(roomIdOrAlias) }

    /**
     * close runs only after the SDK call returns. If deactivation throws, the session stays
     * stored, its scope keeps running, and the failure is returned.
     */
    override suspend fun deactivateAccount(password: String, eraseData: Boolean): Result<Unit> = runCatching {
        client.deactivateAccount(password, eraseData)
        close()
    }

    /**
     * Same order as deactivation: a failed logout leaves the session stored and the scope alive.
     */
    override suspend fun logout(): Result<Unit> = runCatching {
        client.logout()
        close()
    }

    /** Forgets the session here and stops its work. */
    private suspend fun close() {
        // The stored session is removed first, and then the scope is cancelled, which stops the
        // coroutines launched in sessionCoroutineScope.
        sessionStore.removeSession(sessionId.value)
        sessionCoroutineScope.cancel()
    }

    /** Makes the client of a session that the SDK signed in. */
    interface Factory {
        /**
         * Each call gives a new client. Impl hands the call to a MetroFactory.
         */
        fun create(client: Client): RustMatrixClient

        class Impl(private val delegateFactory: MetroFactory) : Factory {
            override fun create(client: Client): RustMatrixClient = delegateFactory.create(client)
        }
    }

    /**
     * The client's factory and, in its 10-provider form, the providers of the joined room's flow node (read by that
     * node's factory). Neither form builds anything from [invoke] alone.
     */
    class MetroFactory : MetroFactoryType<Any> {
        /**
         * Each field is set by one constructor and null in the other, except analyticsService:
         * both constructors set it, so it alone is non-null.
         */
        @JvmField val sessionStore: Provider<*>?
        @JvmField val appCoroutineScope: Provider<*>?
        @JvmField val dispatchers: Provider<*>?
        @JvmField val clock: Provider<*>?
        @JvmField val mxcTools: Provider<*>?
        @JvmField val featureFlagService: Provider<*>?
        @JvmField val workManagerScheduler: Provider<*>?
        @JvmField val searchBackfillServiceFactory: Provider<*>?
        @JvmField val messagesEntryPoint: Provider<*>?
        @JvmField val roomDetailsEntryPoint: Provider<*>?
        @JvmField val spaceEntryPoint: Provider<*>?
        @JvmField val logoutEntryPoint: Provider<*>?
        @JvmField val appNavigationStateService: Provider<*>?
        @JvmField val sessionCoroutineScope: Provider<*>?
        @JvmField val matrixClient: Provider<*>?
        @JvmField val activeRoomsHolder: Provider<*>?
        @JvmField val analyticsService: Provider<*>
        @JvmField val roomGraphFactory: Provider<*>?

        constructor(
            sessionStore: Provider<*>,
            appCoroutineScope: Provider<*>,
            dispatchers: Provider<*>,
            clock: Provider<*>,
            mxcTools: Provider<*>,
            featureFlagService: Provider<*>,
            analyticsService: Provider<*>,
            workManagerScheduler: Provider<*>,
            searchBackfillServiceFactory: Provider<*>,
        ) {
            // The 9-provider form, which builds clients. The room node's providers stay null.
            this.sessionStore = sessionStore
            this.appCoroutineScope = appCoroutineScope
            this.dispatchers = dispatchers
            this.clock = clock
            this.mxcTools = mxcTools
            this.featureFlagService = featureFlagService
            this.analyticsService = analyticsService
            this.workManagerScheduler = workManagerScheduler
            this.searchBackfillServiceFactory = searchBackfillServiceFactory
            messagesEntryPoint = null
            roomDetailsEntryPoint = null
            spaceEntryPoint = null
            logoutEntryPoint = null
            appNavigationStateService = null
            sessionCoroutineScope = null
            matrixClient = null
            activeRoomsHolder = null
            roomGraphFactory = null
        }

        /**
         * The 10-provider form, for the room node. Here sessionStore and appCoroutineScope are
         * null, so create needs an instance from the other constructor, or its !! throws
         * NullPointerException.
         */
        constructor(
            messagesEntryPoint: Provider<*>,
            roomDetailsEntryPoint: Provider<*>,
            spaceEntryPoint: Provider<*>,
            logoutEntryPoint: Provider<*>,
            appNavigationStateService: Provider<*>,
            sessionCoroutineScope: Provider<*>,
            matrixClient: Provider<*>,
            activeRoomsHolder: Provider<*>,
            analyticsService: Provider<*>,
            roomGraphFactory: Provider<*>,
        ) {
            this.messagesEntryPoint = messagesEntryPoint
            this.roomDetailsEntryPoint = roomDetailsEntryPoint
            this.spaceEntryPoint = spaceEntryPoint
            this.logoutEntryPoint = logoutEntryPoint
            this.appNavigationStateService = appNavigationStateService
            this.sessionCoroutineScope = sessionCoroutineScope
            this.matrixClient = matrixClient
            this.activeRoomsHolder = activeRoomsHolder
            this.analyticsService = analyticsService
            this.roomGraphFactory = roomGraphFactory
            sessionStore = null
            appCoroutineScope = null
            dispatchers = null
            clock = null
            mxcTools = null
            featureFlagService = null
            workManagerScheduler = null
            searchBackfillServiceFactory = null
        }

        /**
         * Each call reads both providers anew and casts their values. A provider that gives
         * another type fails with ClassCastException.
         */
        fun create(client: Client): RustMatrixClient =
            RustMatrixClient(client, sessionStore!!.invoke() as DatabaseSessionStore, appCoroutineScope!!.invoke() as CoroutineScope)

        /**
         * error always throws IllegalStateException, so callers must use create or the fields.
         */
        override fun invoke(): Any = error("RustMatrixClient.MetroFactory: the client is made by Factory.create, the node from the fields")
    }
}

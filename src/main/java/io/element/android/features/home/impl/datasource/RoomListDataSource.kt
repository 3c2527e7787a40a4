/*
 * Builds the home list's room summaries from the SDK client and holds one factory that several
 * graph bindings share. summaries() resolves the client and the date formatter on each call and
 * drops knocked rooms. It then maps each remaining room to a RoomListRoomSummary. MetroFactory
 * chooses what to build from a classId fixed by the constructor that was used, and it keeps its
 * providers unresolved until invoke.
 */
package io.element.android.features.home.impl.datasource

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.home.impl.RustMatrixClientFactory
import io.element.android.features.home.impl.search.RoomListSearchDataSource
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.features.home.impl.model.RoomSummaryDisplayType
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.components.avatar.AvatarSize
import io.element.android.libraries.matrix.impl.RustMatrixClient
import org.matrix.rustcomponents.sdk.Membership
import org.matrix.rustcomponents.sdk.rooms
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore

/**
 * The room summaries of the home screen's list, with their formatted last message and time. The
 * dependencies are kept as the providers the graph hands over.
 */
class RoomListDataSource(
    private val roomListService: Provider<*>,
    private val matrixClient: Provider<*>,
    private val dateFormatter: Provider<*>,
    private val roomLatestEventFormatter: Provider<*>,
    private val coroutineDispatchers: Provider<*>,
    private val sessionCoroutineScope: Provider<*>,
    private val appCoroutineScope: Provider<*>,
) {
    /** The signed-in user's rooms, spaces and invites, newest message first, as the list shows them. */
    fun summaries(): List<RoomListRoomSummary> {
        // Both providers are resolved on every call, so each list comes from whatever client the
        // binding currently gives. A binding of any other type fails the cast.
        val client = (matrixClient.invoke() as RustMatrixClient).client
        val formatter = dateFormatter.invoke() as DefaultDateFormatter
        // Invited rooms stay in the list as INVITE rows, and every other kept membership becomes a
        // ROOM row. A room with no latest message gets null lastMessage and timestamp, which the
        // row shows as empty text. hasRoomCall is false for every summary built here.
        return client.rooms().filter { it.membership != Membership.KNOCKED }.map { room ->
            RoomListRoomSummary(
                roomId = room.roomId,
                name = room.displayName,
                isDm = room.isDirect,
                hasRoomCall = false,
                avatarData = AvatarData(room.roomId, room.displayName, size = AvatarSize.UserListItem),
                heroes = room.heroes.map { AvatarData(it.userId, it.displayName, size = AvatarSize.UserListItem) },
                displayType = if (room.membership == Membership.INVITED) RoomSummaryDisplayType.INVITE else RoomSummaryDisplayType.ROOM,
                lastMessage = room.latestMessage?.body,
                timestamp = room.latestMessage?.let { formatter.format(it.timestamp) },
                unreadCount = room.unreadCount,
                isSpace = room.isSpace,
            )
        }
    }

    /**
     * Factory shared by several bindings: nine providers build the authentication service; seven
     * providers and a [classId] build the room list data source (0) or the account presenter of
     * the settings screen (1); three providers and classId 1 build the room list search.
     */
    class MetroFactory : Factory<Any> {
        /**
         * Picks the branch of invoke. The nine-provider form sets -1, the seven-provider form
         * passes its id through, and the three-provider form sets 100 plus its id.
         */
        private val classId: Int
        /**
         * Providers are kept in constructor order, and invoke reads them by index, so the argument
         * order decides which dependency each slot feeds.
         */
        private val p: Array<Provider<*>>

        constructor(
            sessionPathsFactory: Provider<*>,
            coroutineDispatchers: Provider<*>,
            sessionStore: Provider<*>,
            rustMatrixClientFactory: Provider<*>,
            passphraseGenerator: Provider<*>,
            oidcConfigurationProvider: Provider<*>,
            enterpriseService: Provider<*>,
            featureFlagService: Provider<*>,
            homeserverDetailsProvider: Provider<*>,
        ) {
            classId = -1
            // Order matters: slot 2 must yield a DatabaseSessionStore, slot 3 a
            // RustMatrixClientFactory, slot 6 a DefaultEnterpriseService and slot 7 a
            // DefaultFeatureFlagService, or the casts in invoke throw.
            p = arrayOf(
                sessionPathsFactory, coroutineDispatchers, sessionStore, rustMatrixClientFactory, passphraseGenerator,
                oidcConfigurationProvider, enterpriseService, featureFlagService, homeserverDetailsProvider,
            )
        }

        constructor(
            p0: Provider<*>,
            p1: Provider<*>,
            p2: Provider<*>,
            p3: Provider<*>,
            p4: Provider<*>,
            p5: Provider<*>,
            p6: Provider<*>,
            classId: Int,
        ) {
            // Used unchanged, so 0 builds RoomListDataSource and 1 builds
            // PreferencesAccountPresenter.
            this.classId = classId
            p = arrayOf(p0, p1, p2, p3, p4, p5, p6)
        }

        constructor(p0: Provider<*>, p1: Provider<*>, p2: Provider<*>, classId: Int) {
            // The offset keeps this form's ids apart from the seven-provider ones. For example,
            // classId 1 here becomes 101 and builds the search source, while 1 in the
            // seven-provider form builds the presenter.
            this.classId = 100 + classId
            p = arrayOf(p0, p1, p2)
        }

        /**
         * Every call builds a new instance, and nothing is cached. For -1, each provider is
         * resolved now. A slot of the wrong type throws ClassCastException, and a null in an
         * untyped slot fails at !!. An unknown id throws IllegalStateException.
         */
        override fun invoke(): Any =
            when (classId) {
                -1 -> RustMatrixAuthenticationService(
                    p[0].invoke()!!,
                    p[1].invoke() as CoroutineDispatchers,
                    p[2].invoke() as DatabaseSessionStore,
                    p[3].invoke() as RustMatrixClientFactory,
                    p[4].invoke()!!,
                    p[5].invoke()!!,
                    p[6].invoke() as DefaultEnterpriseService,
                    p[7].invoke() as DefaultFeatureFlagService,
                    p[8].invoke()!!,
                )
                // Here slot 0 is the room list service and slot 1 the client, as the
                // RoomListDataSource constructor orders them.
                0 -> RoomListDataSource(p[0], p[1], p[2], p[3], p[4], p[5], p[6])
                // The same seven slots mean different dependencies here: slot 0 is the client and
                // slot 1 the verification service.
                1 -> PreferencesAccountPresenter(p[0], p[1], p[2], p[3], p[4], p[5], p[6])
                // The three-provider form only feeds `RoomListSearchDataSource.Factory.Impl`.
                101 -> RoomListSearchDataSource(this)
                else -> error("RoomListDataSource.MetroFactory: no binding for classId $classId")
            }
    }
}

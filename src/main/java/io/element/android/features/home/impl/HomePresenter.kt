/*
 * Builds the home screen state from the session's room list, and supplies a factory that serves
 * two bindings. The presenter keeps every dependency as an unresolved provider. Per composition it
 * resolves only the room list presenter and the Matrix client, once each, and whenever the
 * client's rooms flow emits, it reads the rooms again and counts those with unread messages. The
 * factory picks what to build from how many providers it was given.
 */
package io.element.android.features.home.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.home.impl.roomlist.RoomListPresenter
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.impl.RustMatrixClient

/**
 * Presenter of the home screen: room list, sync state, indicators and announcements. The
 * dependencies are kept as the providers the graph hands over.
 */
class HomePresenter(
    private val matrixClient: Provider<*>,
    private val syncService: Provider<*>,
    private val snackbarDispatcher: Provider<*>,
    private val indicatorService: Provider<*>,
    private val roomListPresenter: Provider<*>,
    private val seenInvitesStore: Provider<*>,
    private val rageshakeFeatureAvailability: Provider<*>,
    private val sessionStore: Provider<*>,
    private val announcementService: Provider<*>,
    private val featureFlagService: Provider<*>,
    private val appCoroutineScope: Provider<*>,
) : Presenter<HomeState> {
    /** Reads the rooms again whenever the session's room list service reports a change; leaving stops its subscription. */
    @Composable
    override fun present(): HomeState {
        // remember resolves the provider on first composition and keeps that presenter across
        // recompositions.
        val roomList = remember { roomListPresenter.invoke() as RoomListPresenter }
        // The flow's values serve only as a key. collectAsState starts at null, so the first
        // composition reads the rooms before anything is emitted.
        val changes by remember { (matrixClient.invoke() as RustMatrixClient).roomListService.roomsFlow() }.collectAsState(null)
        // Keyed on changes, the block reruns when a new value is collected. A value equal to the
        // previous one does not trigger it, and the last HomeState is kept.
        return remember(changes) {
            val rooms = roomList.rooms()
            // For example, rooms with unread counts 0, 2 and 5 give unreadChats 2.
            HomeState(rooms, rooms.count { it.unreadCount > 0 })
        }
    }

    /**
     * Factory shared by two bindings: eleven providers build the [HomePresenter], twelve build the
     * [RustMatrixClientFactory]. The arity decides which.
     */
    class MetroFactory : Factory<Any> {
        /**
         * The array's length records which constructor ran: 11 or 12.
         */
        private val p: Array<Provider<*>>

        constructor(
            matrixClient: Provider<*>,
            syncService: Provider<*>,
            snackbarDispatcher: Provider<*>,
            indicatorService: Provider<*>,
            roomListPresenter: Provider<*>,
            seenInvitesStore: Provider<*>,
            rageshakeFeatureAvailability: Provider<*>,
            sessionStore: Provider<*>,
            announcementService: Provider<*>,
            featureFlagService: Provider<*>,
            appCoroutineScope: Provider<*>,
        ) {
            // invoke passes these by index, so this order must match HomePresenter's parameters.
            p = arrayOf(
                matrixClient, syncService, snackbarDispatcher, indicatorService, roomListPresenter, seenInvitesStore,
                rageshakeFeatureAvailability, sessionStore, announcementService, featureFlagService, appCoroutineScope,
            )
        }

        constructor(
            cacheDirectory: Provider<*>,
            appCoroutineScope: Provider<*>,
            coroutineDispatchers: Provider<*>,
            sessionStore: Provider<*>,
            userAgentProvider: Provider<*>,
            userCertificatesProvider: Provider<*>,
            analyticsService: Provider<*>,
            featureFlagService: Provider<*>,
            clientBuilderProvider: Provider<*>,
            proxyProvider: Provider<*>,
            sessionDelegate: Provider<*>,
            rustMatrixClientFactory: Provider<*>,
        ) {
            // The same rule holds here for the factory's twelve parameters: index 11 is the last.
            p = arrayOf(
                cacheDirectory, appCoroutineScope, coroutineDispatchers, sessionStore, userAgentProvider, userCertificatesProvider,
                analyticsService, featureFlagService, clientBuilderProvider, proxyProvider, sessionDelegate, rustMatrixClientFactory,
            )
        }

        /**
         * Only the two constructors set p, so any size other than 11 means the twelve-provider
         * form. Each call builds a new object.
         */
        override fun invoke(): Any =
            if (p.size == 11) {
                HomePresenter(p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7], p[8], p[9], p[10])
            } else {
                RustMatrixClientFactory(p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7], p[8], p[9], p[10], p[11])
            }
    }
}

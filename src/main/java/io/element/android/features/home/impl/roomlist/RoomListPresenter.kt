package io.element.android.features.home.impl.roomlist

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.home.impl.datasource.RoomListDataSource
import io.element.android.features.home.impl.model.RoomListRoomSummary

/**
 * Presenter of the room list on the home screen. The seventeen dependencies are kept as the
 * providers the graph hands over, in the graph's order.
 */
class RoomListPresenter(private val dependencies: List<Provider<*>>) {
    private val dataSource by lazy { dependencies[2].invoke() as RoomListDataSource }

    /** The rooms of the list, as the data source makes them now. */
    fun rooms(): List<RoomListRoomSummary> = dataSource.summaries()

    /** Builds a new [RoomListPresenter] from the same seventeen providers on each call. */
    class MetroFactory(
        matrixClient: Provider<*>,
        leaveRoomPresenter: Provider<*>,
        roomListDataSource: Provider<*>,
        dateTimeObserver: Provider<*>,
        searchPresenter: Provider<*>,
        analyticsService: Provider<*>,
        acceptDeclineInvitePresenter: Provider<*>,
        fullScreenIntentPermissionsPresenter: Provider<*>,
        notificationCleaner: Provider<*>,
        acceptInvite: Provider<*>,
        seenInvitesStore: Provider<*>,
        announcementService: Provider<*>,
        coldStartWatcher: Provider<*>,
        knockRoom: Provider<*>,
        globalSearchPresenter: Provider<*>,
        featureFlagService: Provider<*>,
        sessionStore: Provider<*>,
    ) : Factory<Any> {
        private val dependencies = listOf(
            matrixClient, leaveRoomPresenter, roomListDataSource, dateTimeObserver, searchPresenter, analyticsService,
            acceptDeclineInvitePresenter, fullScreenIntentPermissionsPresenter, notificationCleaner, acceptInvite,
            seenInvitesStore, announcementService, coldStartWatcher, knockRoom, globalSearchPresenter, featureFlagService,
            sessionStore,
        )

        override fun invoke(): Any = RoomListPresenter(dependencies)
    }
}

/*
 * Turns the space's room list into a SpaceState for the root screen. Its nested factory builds one
 * of five objects, chosen when the factory is constructed. present() collects the room list's
 * flow, starting from the list's current rooms, and builds a new state only when the collected
 * list changes. Each MetroFactory constructor sets a classId and stores its providers in p in
 * parameter order. invoke() later reads p by position and branches on classId, so the order in
 * each constructor must match the order its when branch reads.
 */
package io.element.android.features.space.impl.root

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.features.call.impl.utils.DefaultActiveCallManager
import io.element.android.features.call.impl.utils.DefaultCurrentCallService
import io.element.android.features.callnative.impl.DefaultElementCallControllers
import io.element.android.features.joinroom.impl.JoinRoomPresenter
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.impl.spaces.RustSpaceRoomList
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.libraries.push.impl.notifications.conversations.DefaultNotificationConversationService
import io.element.android.libraries.push.impl.troubleshoot.DefaultNotificationBitmapLoader
import io.element.android.libraries.push.impl.troubleshoot.IgnoredUsersTest
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.x.intent.DefaultIntentProvider
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope

/** Presenter of the root screen of a space: the space and its rooms, again whenever the space's rooms change. */
class SpacePresenter(private val spaceRoomList: RustSpaceRoomList) : Presenter<SpaceState> {
    @Composable
    override fun present(): SpaceState {
        // remember keeps the same flow and the same first snapshot across recompositions. Without
        // it, each recomposition would call roomsFlow() again and restart the collection. rooms()
        // supplies the value shown before the flow's first emission.
        val rooms by remember { spaceRoomList.roomsFlow() }.collectAsState(remember { spaceRoomList.rooms() })
        // Keyed on rooms, so space() is read again only when a new room list arrives. A change to
        // the space alone, with no new room list, does not produce a new state.
        return remember(rooms) { SpaceState(spaceRoomList.space(), rooms.toImmutableList()) }
    }

    /**
     * Factory shared by four bindings that take eight providers; the constructor used, told apart
     * by parameter types, selects what [invoke] builds: 0 the call controllers, 1 the notification
     * conversation service, 2 the join-room presenter, 3 the clear-cache use case; and by the space
     * presenter's one (4).
     */
    class MetroFactory : Factory<Any> {
        /**
         * Set once by whichever constructor ran, and read only by invoke(). The constructors set
         * only 0 to 4, and any other value ends in error().
         */
        private val classId: Int
        /**
         * Providers in the order of the constructor's parameters. invoke() reads them by index, so
         * reordering a constructor's array changes what each branch receives.
         */
        private val p: Array<Provider<*>>

        /**
         * Binding 0. It is told apart from the other eight-parameter constructors by the type of
         * its third parameter.
         */
        constructor(
            context: Provider<*>,
            matrixClientProvider: Provider<*>,
            coroutineDispatchers: DefaultOAuthUrlParser.MetroFactory,
            currentCallService: Provider<*>,
            activeCallManager: Provider<*>,
            appForegroundStateService: Provider<*>,
            appPreferencesStore: Provider<*>,
            featureFlagService: Provider<*>,
        ) {
            classId = 0
            // Positions 0 to 7 here are the arguments that branch 0 of invoke() reads in the same
            // order.
            p = arrayOf(
                context, matrixClientProvider, coroutineDispatchers, currentCallService, activeCallManager,
                appForegroundStateService, appPreferencesStore, featureFlagService,
            )
        }

        /**
         * Binding 1. It is told apart by the factory types of its second and third parameters.
         */
        constructor(
            context: Provider<*>,
            intentProvider: DefaultIntentProvider.MetroFactory,
            bitmapLoader: IgnoredUsersTest.MetroFactory,
            matrixClientProvider: Provider<*>,
            imageLoaderHolder: Provider<*>,
            lockScreenService: Provider<*>,
            sessionObserver: Provider<*>,
            coroutineScope: Provider<*>,
        ) {
            classId = 1
            // Index 1 is later cast to DefaultIntentProvider and index 2 to
            // DefaultNotificationBitmapLoader.
            p = arrayOf(
                context, intentProvider, bitmapLoader, matrixClientProvider, imageLoaderHolder, lockScreenService,
                sessionObserver, coroutineScope,
            )
        }

        /**
         * Binding 2. Its second to fifth parameters have factory types, which keeps it apart from
         * constructors 0, 1 and 3.
         */
        constructor(
            matrixClient: Provider<*>,
            joinRoom: SendQueues.MetroFactory,
            knockRoom: DefaultKnockRoom.MetroFactory,
            cancelKnockRoom: DefaultKnockRoom.MetroFactory,
            forgetRoom: DefaultKnockRoom.MetroFactory,
            acceptDeclineInvitePresenter: Provider<*>,
            buildMeta: Provider<*>,
            seenInvitesStore: Provider<*>,
        ) {
            classId = 2
            // Stored in parameter order, and branch 2 passes these eight entries on unresolved, in
            // this order.
            p = arrayOf(matrixClient, joinRoom, knockRoom, cancelKnockRoom, forgetRoom, acceptDeclineInvitePresenter, buildMeta, seenInvitesStore)
        }

        /**
         * Binding 3. It is told apart by the factory type of its seventh parameter.
         */
        constructor(
            context: Provider<*>,
            matrixClient: Provider<*>,
            coroutineDispatchers: Provider<*>,
            cacheService: Provider<*>,
            okHttpClient: Provider<*>,
            pushService: Provider<*>,
            seenInvitesStore: SendQueues.MetroFactory,
            activeRoomsHolder: Provider<*>,
        ) {
            classId = 3
            // Branch 3 passes these eight entries on unresolved, in this order.
            p = arrayOf(context, matrixClient, coroutineDispatchers, cacheService, okHttpClient, pushService, seenInvitesStore, activeRoomsHolder)
        }

        /** The space presenter's own binding (4), from the space's room list. */
        constructor(spaceRoomList: Provider<*>) {
            // Having one parameter, this constructor cannot clash with the eight-parameter ones.
            classId = 4
            p = arrayOf(spaceRoomList)
        }

        /**
         * Every call builds a new object and calls the providers again for branches 0, 1 and 4;
         * nothing is cached.
         */
        override fun invoke(): Any =
            when (classId) {
                // Each cast throws ClassCastException if a provider yields another type. Indexes 2
                // and 5 are only checked for null with !!, which throws NullPointerException if
                // they are null.
                0 -> DefaultElementCallControllers(
                    p[0].invoke() as Context,
                    p[1].invoke() as MatrixClientProvider,
                    p[2].invoke()!!,
                    p[3].invoke() as DefaultCurrentCallService,
                    p[4].invoke() as DefaultActiveCallManager,
                    p[5].invoke()!!,
                    p[6].invoke() as DefaultAppPreferencesStore,
                    p[7].invoke() as DefaultFeatureFlagService,
                )
                // Each provided value is cast to the concrete type expected at the same index as
                // in constructor 1.
                1 -> DefaultNotificationConversationService(
                    p[0].invoke() as Context,
                    p[1].invoke() as DefaultIntentProvider,
                    p[2].invoke() as DefaultNotificationBitmapLoader,
                    p[3].invoke() as MatrixClientProvider,
                    p[4].invoke() as DefaultImageLoaderHolder,
                    p[5].invoke() as DefaultLockScreenService,
                    p[6].invoke() as DefaultSessionObserver,
                    p[7].invoke() as CoroutineScope,
                )
                // Unlike branches 0, 1 and 4, this passes the providers themselves, so no provider
                // is called here.
                2 -> JoinRoomPresenter(p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7])
                // Like branch 2, this hands over the eight providers without calling any of them.
                3 -> DefaultClearCacheUseCase(p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7])
                // Builds this presenter, calling the room-list provider at invoke() time and
                // casting its result to RustSpaceRoomList.
                4 -> SpacePresenter(p[0].invoke() as RustSpaceRoomList)
                else -> error("SpacePresenter.MetroFactory: no binding for classId $classId")
            }
    }
}
